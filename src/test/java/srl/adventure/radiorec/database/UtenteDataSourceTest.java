/*
 * Runs UtenteDataSource against the app's database: open, two adds, a read, a delete and close. It
 * shows the table keeps only the last user added. getUser gives back all eight fields in the order
 * addUtente took them, and after deleteUser it returns null rather than an empty user.
 */
package srl.adventure.radiorec.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import srl.adventure.radiorec.model.Utente;

/** The one stored user is added, read back and deleted. */
@RunWith(RobolectricTestRunner.class)
public class UtenteDataSourceTest {

    @Test
    public void addReadBackAndDeleteTheOneUser() {
        UtenteDataSource dataSource = new UtenteDataSource(RuntimeEnvironment.getApplication());
        // open must come before any add or read, and close at the end.
        dataSource.open();
        dataSource.addUtente("Ada", "Lovelace", "ada@example.org", "1815-12-10", "/ada.png", "fb1", "g1", "pw1");
        // A second user replaces the first: the table holds one user.
        dataSource.addUtente("Mario", "Rossi", "mario@example.org", "1990-05-01", "/mario.png", "fb2", "g2", "pw2");

        Utente user = dataSource.getUser();
        assertEquals("Mario", user.firstName);
        assertEquals("Rossi", user.lastName);
        assertEquals("mario@example.org", user.mail);
        assertEquals("1990-05-01", user.birthday);
        assertEquals("/mario.png", user.picture);
        assertEquals("fb2", user.fbid);
        assertEquals("g2", user.gid);
        assertEquals("pw2", user.password);

        dataSource.deleteUser();
        // With no user stored, getUser gives null.
        assertNull(dataSource.getUser());
        dataSource.close();
    }
}
