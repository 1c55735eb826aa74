/*
 * Each test builds one component with Robolectric, drives it with clicks, lifecycle calls or fake
 * looper time, and then checks views, toasts, started activities or static fields. Static fields
 * keep whatever earlier code in the process left in them. The service test therefore compares the
 * counters with values read just before it starts, and the fragment test reads Share.position
 * right after creating its fragment.
 */
package splitscreen.dualscreen.multiwindow.pktech;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.fragment.app.Fragment;

import com.google.android.material.appbar.CollapsingToolbarLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.time.Duration;

import splitscreen.dualscreen.multiwindow.pktech.activity.HideScrollBar;
import splitscreen.dualscreen.multiwindow.pktech.activity.MainMenuActivity;
import splitscreen.dualscreen.multiwindow.pktech.ads.AdActivityClose;
import splitscreen.dualscreen.multiwindow.pktech.ads.AdActivityFirst;
import splitscreen.dualscreen.multiwindow.pktech.ads.Local_Interstitial;
import splitscreen.dualscreen.multiwindow.pktech.ads.Queens_Const;
import splitscreen.dualscreen.multiwindow.pktech.fragment.HomeFragment;
import splitscreen.dualscreen.multiwindow.pktech.model.CategoryModel;
import splitscreen.dualscreen.multiwindow.pktech.model.SubCatModel;
import splitscreen.dualscreen.multiwindow.pktech.service.MyService;
import splitscreen.dualscreen.multiwindow.pktech.share.Share;

/** The smaller screens, the ad counter service and the category model. */
@RunWith(RobolectricTestRunner.class)
public class OtherScreensTest {

    @Test
    public void hideScrollBarShowsItsCollapsingToolbarTitle() {
        HideScrollBar activity = Robolectric.buildActivity(HideScrollBar.class).setup().get();
        CollapsingToolbarLayout toolbar = activity.findViewById(R.id.collapsing_toolbar);
        // getTitle returns a CharSequence, so it is converted before comparing.
        assertEquals("Hello", toolbar.getTitle().toString());
    }

    @Test
    public void homeFragmentShowsASingleColumnListAtItsPosition() {
        // getInstance(3) puts 3 in the fragment arguments under "position"; the test later checks
        // both that argument and Share.position.
        Fragment fragment = HomeFragment.getInstance(3);
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // commitNow attaches the fragment synchronously, so its views exist for the checks below.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();

        HomeFragment home = (HomeFragment) fragment;
        assertEquals(View.VISIBLE, home.ll_main.getVisibility());
        // A span count of 1 makes the grid lay its items out as a single column.
        assertEquals(1, ((GridLayoutManager) home.ll_main.getLayoutManager()).getSpanCount());
        assertEquals(3, fragment.getArguments().getInt("position"));
        // Share.position is static, so it holds the position of the last fragment created, which
        // here is 3.
        assertEquals(3, Share.position);
    }

    @Test
    public void myServiceCountsUpUntilDestroyed() {
        // The counters are captured first because they may already hold values left by earlier
        // code.
        int admob = Queens_Const.start_admob;
        int fb = Queens_Const.start_fb;
        // Flags 0 and start id 1 stand for a normal first start of the service.
        ServiceController<MyService> controller = Robolectric.buildService(MyService.class).create().startCommand(0, 1);
        // 2000 ms of fake time must add exactly two to each counter, for example 5 becomes 7.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
        assertEquals(admob + 2, Queens_Const.start_admob);
        assertEquals(fb + 2, Queens_Const.start_fb);

        // After destroy, a further 10 s of fake time must add nothing, which shows the repeating
        // work was stopped.
        controller.destroy();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10000));
        assertEquals(admob + 2, Queens_Const.start_admob);
    }

    @Test
    public void localInterstitialWithoutAdDataSaysLoadingAndClosesToAdActivityClose() {
        Local_Interstitial activity = Robolectric.buildActivity(Local_Interstitial.class).setup().get();
        // Ads_MoreApps' interstitial list is empty here, so the screen shows this loading toast
        // when it is created.
        assertEquals("Ads is loading", ShadowToast.getTextOfLatestToast());

        // The close view and Back must both lead to AdActivityClose. Each getNextStartedActivity
        // removes one intent, so the two checks see two separate starts.
        activity.findViewById(R.id.close).performClick();
        assertEquals(AdActivityClose.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        activity.onBackPressed();
        assertEquals(AdActivityClose.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
        // AdActivityClose calls finishAffinity in onCreate, so it is already finishing as soon as
        // setup returns.
        assertTrue(Robolectric.buildActivity(AdActivityClose.class).setup().get().isFinishing());
    }

    @Test
    public void adActivityFirstStartOpensMainMenu() {
        AdActivityFirst activity = Robolectric.buildActivity(AdActivityFirst.class).setup().get();
        // The subclass inherits FirstActivity's listener, so the Start button must behave exactly
        // as it does there.
        activity.findViewById(R.id.btn_start).performClick();
        assertEquals(MainMenuActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void categoryModelSurvivesSerialization() throws Exception {
        CategoryModel model = new CategoryModel();
        model.setName("Tools");
        // One nested SubCatModel checks that the items in the list are serialised along with the
        // model.
        model.getSub_category().add(new SubCatModel());
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        // ObjectOutputStream throws NotSerializableException for any reachable object that is not
        // Serializable, so this write alone checks the whole object graph.
        new ObjectOutputStream(bytes).writeObject(model);

        CategoryModel copy = (CategoryModel) new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray())).readObject();
        assertEquals("Tools", copy.getName());
        // assertSame on the class proves the element comes back as a SubCatModel, not just as some
        // non-null object.
        assertSame(SubCatModel.class, copy.getSub_category().get(0).getClass());
    }
}
