/*
 * Stand-in for the Mobile Ads SDK's initialization status, the value handed to start-up listeners.
 * The stand-in has no mediation adapters, so a status has nothing to describe.
 */
package com;

public class AdEvent {
}
