/*
 * Static wrappers over the RMS record store that save strings as bytes in the platform default
 * encoding. They replace exceptions with -1, 0, null or an empty string.
 */
import javax.microedition.rms.RecordStore;

public final class RecordIO {

    public static RecordStore openStore(String name) {
        try {
            // The true argument creates the store if it does not exist yet.
            return RecordStore.openRecordStore(name, true);
        } catch (Exception e) {
            return null;
        }
    }

    public static void closeStore(RecordStore recordStore) {
        try {
            recordStore.closeRecordStore();
        } catch (Exception e) {
        }
    }

    public static void deleteStore(String name) {
        try {
            RecordStore.deleteRecordStore(name);
        } catch (Exception e) {
        }
    }

    public static int addRecord(RecordStore store, String value) {
        try {
            byte[] bytes = value.getBytes();
            // Returns the ID of the new record, or -1 if the store is null or full.
            return store.addRecord(bytes, 0, bytes.length);
        } catch (Exception e) {
            return -1;
        }
    }

    public static int nextRecordId(RecordStore store) {
        try {
            return store.getNextRecordID();
        } catch (Exception e) {
            return -1;
        }
    }

    public static String readRecord(RecordStore store, int id) {
        try {
            byte[] data = store.getRecord(id);

            // A record stored with zero bytes is read as an empty string.
            if (data == null) {
                return "";
            }
            return new String(data);
        } catch (Exception e) {
            return "";
        }
    }

    public static int numRecords(RecordStore store) {
        try {
            return store.getNumRecords();
        } catch (Exception e) {
            // A failure returns 0, which looks the same as an empty store.
            return 0;
        }
    }
}
