package vn.galnodex.istudio.v4;

import static vn.galnodex.stv.StandInRule.waitFor;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import vn.galnodex.stv.StandInRule;

@RunWith(RobolectricTestRunner.class)
public class HubFeedProbeTest {
    @Rule
    public final StandInRule standIn = new StandInRule();

    @Test
    public void probe() {
        GeneralHub hub = new GeneralHub();
        FragmentActivity host = GeneralHub.host();
        GeneralActivityV4.Companion.setIndex(0);
        GeneralActivityV4.Companion.showMain(host, true, null, null, "son_la");
        GeneralActivityV4 g = hub.open(org.robolectric.Shadows.shadowOf(host).getNextStartedActivity());
        waitFor(() -> false);
        for (Fragment f : g.getSupportFragmentManager().getFragments()) {
            if (f instanceof DiscoveryFragmentV4) {
                ViewGroup c = f.requireView().findViewById(vn.galnodex.istudio.R.id.layoutHomeContent);
                System.out.println("PROBE cards " + c.getChildCount());
                printTexts(f.requireView());
            }
        }
        hub.close();
    }

    private static void printTexts(View view) {
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) System.out.println("PROBE  text " + ((TextView) view).getText() + (view.isShown() ? "" : " (hidden)"));
        if (view instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) printTexts(((ViewGroup) view).getChildAt(i));
    }
}
