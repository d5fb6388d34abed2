import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import org.junit.Test;

public class StartTest {
    @Test
    public void logoAndTitleLeadToTheMainMenuWithStoredSettings() throws Exception {
        Phone.boot();
        long end = System.currentTimeMillis() + 20000;
        while (Phone.state() != 4 && System.currentTimeMillis() < end) {
            Thread.sleep(50);
        }
        assertEquals(4, Phone.state());
        assertNotNull(AlienAttackCanvas.fontImages[0]);
        // A new store gets record 1 with the defaults: sound, vibration and autofire on, score 0.
        byte[] record = Phone.record();
        assertEquals(7, record[0]);
        assertEquals(0, record[1] | record[2] | record[3]);
    }
}
