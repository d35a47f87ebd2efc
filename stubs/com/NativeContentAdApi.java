/*
 * Stand-in for the Mobile Ads SDK's native content ad internals.
 * The native content ad's binder interface.
 */
package com;

import android.os.IInterface;

interface NativeContentAdApi extends IInterface {
}
