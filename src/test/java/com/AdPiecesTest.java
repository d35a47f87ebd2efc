/*
 * Checks three groups of pieces. A native content ad answers a binder transaction with its title.
 * The list schema merges and freezes a message's repeated field through its raw field offset. A
 * publisher-signals function appends to the list it is given.
 */
package com;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.os.Parcel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/** The app's ad pieces running on their stand-ins. */
@RunWith(RobolectricTestRunner.class)
public class AdPiecesTest {
    /** A message with one repeated field, as the list schema sees it. */
    static final class Message {
        ModifiableList<String> items;

        /**
         * The list is filled while modifiable and frozen only afterwards, so a frozen list can
         * still start with values.
         */
        Message(boolean modifiable, String... values) {
            items = new ModifiableList<>(values.length);
            items.addAll(Arrays.asList(values));
            if (!modifiable) {
                items.makeImmutable();
            }
        }
    }

    private final ListFieldSchemaFull schema = new ListFieldSchemaFull(null);
    /**
     * This is the memory offset of Message.items, which the schema uses to read and replace that
     * field on any Message.
     */
    private final long offset;

    public AdPiecesTest() throws NoSuchFieldException {
        offset = UnsafeAccess.objectFieldOffset(Message.class.getDeclaredField("items"));
    }

    @Test
    public void nativeContentAdAnswersTitleAndRefusesUnknownCodes() throws Exception {
        NativeContentAdImpl ad = new NativeContentAdImpl(
                new NativeAdAssets(Collections.singletonMap("title", "Edit faster")), "Ad");
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        // Code 3 is expected to succeed. Its reply begins with the binder exception header, which
        // readException consumes before the string.
        assertTrue(ad.transact(3, data, reply, 0));
        reply.setDataPosition(0);
        reply.readException();
        assertEquals("Edit faster", reply.readString());
        // An unknown code makes transact return false instead of throwing.
        assertFalse(ad.transact(99, data, Parcel.obtain(), 0));
    }

    @Test
    public void mergeIntoEmptyListTakesTheOtherList() {
        Message mine = new Message(true);
        Message other = new Message(false, "b", "c");
        schema.mergeListsAt(mine, other, offset);
        // An empty target takes the other message's list object itself, not a copy.
        assertSame(other.items, mine.items);
    }

    @Test
    public void mergeIntoImmutableListCopiesIt() {
        Message mine = new Message(false, "a");
        ModifiableList<String> before = mine.items;
        schema.mergeListsAt(mine, new Message(true, "b", "c"), offset);
        assertEquals(Arrays.asList("a", "b", "c"), mine.items);
        assertTrue(mine.items.isModifiable());
        // The frozen original keeps only "a"; the merged values go into a new, modifiable list.
        assertEquals(Collections.singletonList("a"), before);
    }

    @Test
    public void mergeIntoModifiableListAppendsInPlace() {
        Message mine = new Message(true, "a");
        ModifiableList<String> before = mine.items;
        schema.mergeListsAt(mine, new Message(false, "b"), offset);
        // A modifiable target keeps its list object, which grows in place.
        assertSame(before, mine.items);
        assertEquals(Arrays.asList("a", "b"), mine.items);
    }

    @Test(expected = UnsupportedOperationException.class)
    public void aListMadeImmutableRefusesAdds() {
        Message mine = new Message(true, "a");
        schema.makeImmutableListAt(mine, offset);
        mine.items.add("b");
    }

    @Test
    public void publisherSignalsCarryTheCollectedList() throws Exception {
        ArrayList<Object> collected = new ArrayList<>(Collections.singletonList("impression"));
        // Runnable::run runs each task the bridge is given at once, on the test's thread.
        NativeAdJsBridge bridge = new NativeAdJsBridge(Runnable::run);
        Object result = new PublisherSignalsFunction(bridge).apply(collected).get();
        assertSame(collected, result);
        // The same list comes back with "{}" appended after the existing entry.
        assertEquals(Arrays.asList("impression", "{}"), (List<?>) result);
    }
}
