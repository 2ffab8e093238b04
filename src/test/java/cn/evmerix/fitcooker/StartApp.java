package cn.evmerix.fitcooker;

import cn.evmerix.data.data.provider.user.AccountRepository;
import cn.evmerix.fitcooker.ui.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The start: the stand-ins, then the app as its manifest declares it (MyApp, MainActivity); the
 * agreement accepted, each of the five tabs opened and drawn to target/screens/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {

    @Before
    public void boot() {
        Phone.boot();
    }

    @After
    public void down() {
        Phone.shutdown();
    }

    @Test
    public void startsAndOpensTheFiveTabs() throws Exception {
        MainActivity main = Phone.start();
        assertTrue(AccountRepository.isAgreement());

        String[] names = {"home", "community", "cooker", "messages", "mine"};
        for (int i = 0; i < names.length; i++) {
            Phone.tab(main, i);
            assertEquals(i, main.viewPager.getCurrentItem());
            Phone.pause(1500);
            Phone.picture(main, "tab-" + (i + 1) + "-" + names[i]);
        }
    }
}
