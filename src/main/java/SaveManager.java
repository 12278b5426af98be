/*
 * Keeps progress in one record store, "Logic3D", as a single record of two ints: Levels.stage,
 * then GameTimer.elapsedSeconds. saveGame writes or overwrites that record, and loadGame decodes
 * it back into Levels and GameTimer. hasSave checks for the store, and deleteSave removes the
 * whole store. Each method opens and closes the store on its own.
 */
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;

public final class SaveManager {
    private static RecordStore recordStore;
    private static ByteArrayOutputStream outBuffer;
    private static DataOutputStream dataOut;
    private static ByteArrayInputStream inBuffer;
    private static DataInputStream dataIn;
    private static byte[] readBuffer = new byte[256];
    
    /**
     * The first save adds the record, which takes ID 1 in a new store; later saves overwrite ID 1,
     * so the store keeps one 8-byte record.
     */
    public static void saveGame() {
        try {
            outBuffer = new ByteArrayOutputStream();
            dataOut = new DataOutputStream(outBuffer);
            recordStore = RecordStore.openRecordStore("Logic3D", true);
            dataOut.writeInt(Levels.stage);
            dataOut.writeInt(GameTimer.elapsedSeconds);
            dataOut.flush();
            if(recordStore.getNumRecords() == 0) {
                recordStore.addRecord(outBuffer.toByteArray(), 0, outBuffer.toByteArray().length);
            } else {
                recordStore.setRecord(1, outBuffer.toByteArray(), 0, outBuffer.toByteArray().length);
            }

            recordStore.closeRecordStore();
            outBuffer.close();
            dataOut.close();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (RecordStoreException e) {
            e.printStackTrace();
        }
    }
    
    public static void loadGame() {
        if (hasSave()) {
            try {
                recordStore = RecordStore.openRecordStore("Logic3D", false);
                if(recordStore.getNumRecords() != 0) {
                    // Reads the 8-byte record into the 256-byte buffer and decodes the ints in the
                    // order saveGame wrote them.
                    recordStore.getRecord(1, readBuffer, 0);
                    inBuffer = new ByteArrayInputStream(readBuffer);
                    dataIn = new DataInputStream(inBuffer);
                    Levels.stage = dataIn.readInt();
                    GameTimer.elapsedSeconds = dataIn.readInt();
                    // Stage 51 is stored once the last stage has been completed
                    if(Levels.stage == 51) {
                        Levels.stage = 50;
                        Levels.unlocked = true;
                    }
                    dataIn.close();
                    inBuffer.close();
                }

                recordStore.closeRecordStore();
            } catch (IOException e) {
                e.printStackTrace();
            } catch (RecordStoreException e) {
                e.printStackTrace();
            }
        }
    }
    
    /**
     * Matches any store whose name starts with "Logic3D", not only that exact name;
     * listRecordStores returns null when the suite has no stores.
     */
    public static boolean hasSave() {
        if(RecordStore.listRecordStores() != null) {
            for (int i = 0; i < RecordStore.listRecordStores().length; ++i) {
                if(RecordStore.listRecordStores()[i].startsWith("Logic3D")) {
                    return true;
                }
            }
        }
        return false;
    }
    
    public static void deleteSave() {
        try {
            // The hasSave check comes first because deleting a store that does not exist throws.
            if(hasSave()) {
                RecordStore.deleteRecordStore("Logic3D");
            }
        } catch (RecordStoreException e) {
            e.printStackTrace();
        }
    }
}
