/*
 * Tests the poster catalogue: its category rows, the category and ratio filters, the see-more
 * grid, the category screen and the path from a poster into the editor. Data comes from the stub
 * server set up by AppTest, and some tests repoint ApiClient.BASE_URL at a MockWebServer with
 * queued failures. shown reduces the screen to text such as "[Gym 3, Yoga 2, Running 2]". waitFor
 * polls until that text appears, because rows arrive from network threads.
 */
package com.jallero.fitnessposter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.jallero.fitnessposter.postermaker.callApi.ApiClient;
import com.jallero.fitnessposter.postermaker.main.Constants;
import com.jallero.fitnessposter.postermaker.main.MainActivity;
import com.jallero.fitnessposter.postermaker.main.PosterActivity;
import com.jallero.fitnessposter.postermaker.main.PosterCatActivity;
import com.jallero.fitnessposter.postermaker.main.PosterCateListActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

/**
 * A tall screen lets every category row be laid out at once, since shown and the row indexes below
 * need a child view for each row.
 */
@org.robolectric.annotation.Config(qualifiers = "w320dp-h1400dp")
public class CatalogueTest extends AppTest {
    private PosterCatActivity catalogue;

    private RecyclerView rows() {
        return catalogue.findViewById(R.id.recycler);
    }

    private void open() throws Exception {
        catalogue = Robolectric.buildActivity(PosterCatActivity.class).setup().get();
        RecyclerView filter = catalogue.findViewById(R.id.rv_cat_list);
        // Both adapters are set only once their data arrives, so the test waits for both before
        // clicking.
        idleUntil(() -> rows().getAdapter() != null && filter.getAdapter() != null);
    }

    /** Each shown row as its name and its number of posters. */
    private List<String> shown() {
        List<String> list = new ArrayList<>();
        // Counts only attached child views, so a row laid out off screen would be missing from the
        // list.
        for (int i = 0; i < rows().getChildCount(); i++) {
            RecyclerView posters = rows().getChildAt(i).findViewById(R.id.rv_posters);
            list.add(((TextView) rows().getChildAt(i).findViewById(R.id.tv_cat_name)).getText()
                    + " " + posters.getAdapter().getItemCount());
        }
        return list;
    }

    private void waitFor(String rows) throws Exception {
        // Compares the list's text, so order matters: the same rows in a different order do not
        // match.
        idleUntil(() -> shown().toString().equals(rows));
    }

    private static void assertOpensPoster(Intent intent, int posId, int catId) {
        assertEquals(PosterActivity.class.getName(), intent.getComponent().getClassName());
        // 0 is the default when an extra is missing, so a missing id fails against any real id.
        assertEquals(posId, intent.getIntExtra("pos_id", 0));
        assertEquals(catId, intent.getIntExtra("cat_id", 0));
        assertEquals("MY_TEMP", intent.getStringExtra("Temp_Type"));
    }

    @Test
    public void templatesOpenTheCatalogueWithTheKeptCategoriesOnly() throws Exception {
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        home.findViewById(R.id.lay_template).performClick();
        assertEquals(PosterCatActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        File fonts = Constants.getFontFolder(home);
        // The fonts from the stub's zip are expected in the font folder as three files, and
        // Lobster's size must match the stub copy.
        idleUntil(() -> fonts.list() != null && fonts.list().length == 3);
        assertEquals(new File("stubs/stubserver/fonts/Lobster-Regular.ttf").length(), new File(fonts, "Lobster-Regular.ttf").length());

        open();
        waitFor("[Gym 3, Yoga 2, Running 2]");
        // Loading the list also sets Constants.key, which freshProcess had cleared to null.
        assertNotNull(Constants.key);
    }

    @Test
    public void aCategoryFromTheFilterIsFetchedAlone() throws Exception {
        open();
        catalogue.findViewById(R.id.iv_cat_sel).performClick();
        RecyclerView filter = catalogue.findViewById(R.id.rv_cat_list);
        // Four filter entries: index 1 yields only Yoga, index 3 yields no rows, and cv_cat_all
        // brings the full list back.
        idleUntil(() -> filter.getChildCount() == 4);
        filter.getChildAt(1).performClick();
        waitFor("[Yoga 2]");
        filter.getChildAt(3).performClick();
        waitFor("[]");
        catalogue.findViewById(R.id.cv_cat_all).performClick();
        waitFor("[Gym 3, Yoga 2, Running 2]");
    }

    @Test
    public void theRatioFilterFetchesThreeByFourOnlyAndAllBringsAllBack() throws Exception {
        open();
        catalogue.findViewById(R.id.iv_ratio_sel).performClick();
        catalogue.findViewById(R.id.cv_image2).performClick();
        // With cv_image2 chosen, each category in this stub data shows one poster fewer.
        waitFor("[Gym 2, Yoga 1, Running 1]");
        catalogue.findViewById(R.id.cv_image_all).performClick();
        waitFor("[Gym 3, Yoga 2, Running 2]");
    }

    @Test
    public void seeMoreShowsTheCategoryGridAndItsPosterOpensTheEditor() throws Exception {
        open();
        waitFor("[Gym 3, Yoga 2, Running 2]");
        rows().getChildAt(0).findViewById(R.id.tv_see_more).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        RecyclerView grid = dialog.findViewById(R.id.rv_sub_list);
        assertEquals(3, grid.getAdapter().getItemCount());
        // Pins the span sizes returned by the grid's lookup: 1 at position 3 and 2 at position 4.
        GridLayoutManager.SpanSizeLookup spans = ((GridLayoutManager) grid.getLayoutManager()).getSpanSizeLookup();
        assertEquals(1, spans.getSpanSize(3));
        assertEquals(2, spans.getSpanSize(4));
        idleUntil(() -> grid.getChildCount() == 3);
        grid.getChildAt(2).performClick();
        assertFalse(dialog.isShowing());
        // The third poster in the Gym grid carries poster id 103 and category 37; the dialog must
        // close before the editor starts.
        assertOpensPoster(nextStarted(catalogue), 103, 37);
    }

    @Test
    public void aPosterInARowOpensTheEditorWhenNoVideoIsLoaded() throws Exception {
        open();
        waitFor("[Gym 3, Yoga 2, Running 2]");
        RecyclerView posters = rows().getChildAt(1).findViewById(R.id.rv_posters);
        posters.getChildAt(0).performClick();
        assertOpensPoster(nextStarted(catalogue), 201, 24);
        // the poster's fonts are saved before the editor opens
        for (String font : new String[]{"Lobster-Regular.ttf", "Roboto-Regular.ttf"}) {
            assertEquals(new File("stubs/stubserver/fonts", font).length(), new File(Constants.getFontFolder(catalogue), font).length());
        }
    }

    @Test
    public void aPosterTheServerDoesNotGiveSaysSoAndOpensNothing() throws Exception {
        open();
        waitFor("[Gym 3, Yoga 2, Running 2]");
        // Replies come in order: the first tap gets a 500 and the second an empty data list, and
        // both must end in the same toast.
        MockWebServer web = serve(new MockResponse().setResponseCode(500), new MockResponse().setBody("{\"data\":[]}"));
        ApiClient.BASE_URL = web.url("/").toString();
        RecyclerView posters = rows().getChildAt(1).findViewById(R.id.rv_posters);
        for (int tap = 1; tap <= 2; tap++) {
            ShadowToast.reset();
            posters.getChildAt(0).performClick();
            idleUntil(() -> ShadowToast.getTextOfLatestToast() != null);
            assertEquals("Something went wrong", ShadowToast.getTextOfLatestToast());
        }
        web.shutdown();
        // Neither failure may start the editor.
        assertNull(shadowOf(catalogue).getNextStartedActivity());
    }

    @Test
    public void aCategoryWhoseListFailsLeavesNoOldRowToOpen() throws Exception {
        open();
        waitFor("[Gym 3, Yoga 2, Running 2]");
        MockWebServer web = serve(new MockResponse().setResponseCode(500));
        ApiClient.BASE_URL = web.url("/").toString();
        catalogue.findViewById(R.id.iv_cat_sel).performClick();
        RecyclerView filter = catalogue.findViewById(R.id.rv_cat_list);
        idleUntil(() -> filter.getChildCount() == 4);
        filter.getChildAt(1).performClick();
        // Waits for the request to reach the server, then settles so the 500 reply is handled
        // before the rows are checked.
        idleUntil(() -> web.getRequestCount() == 1);
        settle();
        web.shutdown();
        // Any row that survived the failure would have its see-more tapped here; the list must
        // still end empty.
        for (int i = 0; i < rows().getChildCount(); i++) {
            rows().getChildAt(i).findViewById(R.id.tv_see_more).performClick();
        }
        assertEquals("[]", shown().toString());
    }

    @Test
    public void aCategoryNameOpensItsGridWhosePostersOpenTheEditor() throws Exception {
        open();
        waitFor("[Gym 3, Yoga 2, Running 2]");
        rows().getChildAt(2).findViewById(R.id.tv_cat_name).performClick();
        // The third row's name starts the category screen with cat_id 28, and that same intent
        // builds the screen below.
        Intent intent = shadowOf(catalogue).getNextStartedActivity();
        assertEquals(28, intent.getIntExtra("cat_id", 0));

        PosterCateListActivity category = Robolectric.buildActivity(PosterCateListActivity.class, intent).setup().get();
        RecyclerView grid = category.findViewById(R.id.se_recycler);
        idleUntil(() -> grid.getChildCount() == 2);
        grid.getChildAt(1).performClick();
        // The second poster there is id 282, still in category 28.
        assertOpensPoster(shadowOf(category).getNextStartedActivity(), 282, 28);
    }

    @Test
    public void offlineTheCatalogueSaysSo() {
        // With HomeTest.offline applied, opening the catalogue only produces this toast.
        HomeTest.offline();
        Robolectric.buildActivity(PosterCatActivity.class).setup();
        assertEquals("internet connection required!", ShadowToast.getTextOfLatestToast());
    }
}
