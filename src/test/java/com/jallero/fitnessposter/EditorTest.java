/*
 * Drives PosterActivity through the intent extras "Temp_Type", "pos_id" and "cat_id": "MY_TEMP"
 * loads a poster from the server, while "USER" loads a template saved in DatabaseHandler. The
 * poster_lay layout holds the background as child 0 and the texts after it, which the helpers rely
 * on. Saving draws the poster to a PNG under DCIM, stores or updates a user template with a
 * thumbnail, and opens SaveAndShareActivity. MyPosterActivity is checked for listing, opening and
 * deleting the saved templates. Native graphics mode makes drawing produce real pixels, so the
 * saved PNG can be decoded.
 */
package com.jallero.fitnessposter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jallero.fitnessposter.model.Text_info;
import com.jallero.fitnessposter.postermaker.create.DatabaseHandler;
import com.jallero.fitnessposter.postermaker.create.TemplateInfo;
import com.jallero.fitnessposter.postermaker.main.PosterActivity;
import com.jallero.fitnessposter.postermaker.main.SaveAndShareActivity;
import com.jallero.fitnessposter.postermaker.newClass.MyPosterActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;

@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EditorTest extends AppTest {

    private static PosterActivity open(String type, int posId, int catId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PosterActivity.class)
                .putExtra("Temp_Type", type).putExtra("pos_id", posId).putExtra("cat_id", catId);
        // setup() takes the activity through create, start and resume, so the poster load begins
        // before the method returns.
        return Robolectric.buildActivity(PosterActivity.class, intent).setup().get();
    }

    /** The editor once its poster shows: the background and its two texts. */
    private static PosterActivity editor(String type, int posId, int catId) throws Exception {
        PosterActivity editor = open(type, posId, catId);
        RelativeLayout poster = editor.findViewById(R.id.poster_lay);
        // The poster loads asynchronously; three children means the background plus both texts are
        // in place, and a non-zero width means the layout has a size to draw.
        idleUntil(() -> poster.getChildCount() == 3 && poster.getWidth() > 0);
        return editor;
    }

    private static TextView text(PosterActivity editor, int i) {
        // Adding 1 skips the background at child 0, so i counts texts from 0.
        return (TextView) ((RelativeLayout) editor.findViewById(R.id.poster_lay)).getChildAt(i + 1);
    }

    /** Saves and returns the PNG path the share screen was opened with. */
    private static String save(PosterActivity editor) {
        editor.findViewById(R.id.btn_save).performClick();
        // getNextStartedActivity consumes the intent, so each save call checks only the share
        // screen started by its own click.
        Intent share = shadowOf(editor).getNextStartedActivity();
        assertEquals(SaveAndShareActivity.class.getName(), share.getComponent().getClassName());
        assertEquals("Poster", share.getStringExtra("way"));
        return share.getStringExtra("uri");
    }

    private static DatabaseHandler db() {
        return DatabaseHandler.getDbHandler(RuntimeEnvironment.getApplication());
    }

    @Test
    public void aChangedServerPosterIsSavedAsImageAndUserTemplateAndUpdatedInPlace() throws Exception {
        PosterActivity editor = editor("MY_TEMP", 101, 37);
        assertEquals("GYM OPENING", text(editor, 0).getText().toString());
        assertEquals("First month free", text(editor, 1).getText().toString());

        // Clicking a text opens an AlertDialog whose EditText has android.R.id.edit; pressing the
        // positive button applies the new text to the poster.
        text(editor, 0).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(android.R.id.edit)).setText("GRAND OPENING");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idleUntil(() -> text(editor, 0).getText().toString().equals("GRAND OPENING"));

        File png = new File(save(editor));
        assertEquals(new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM),
                "Fitness Poster Maker"), png.getParentFile());
        // A non-null decode shows the file is a real image, not just an empty file.
        assertNotNull(BitmapFactory.decodeFile(png.getPath()));
        ArrayList<TemplateInfo> saved = db().getTemplateListDes("USER");
        assertEquals(1, saved.size());
        // The thumbnail path is stored in the template and must exist as a file.
        assertTrue(saved.get(0).getTHUMB_URI().contains("thumb"));
        assertTrue(new File(saved.get(0).getTHUMB_URI()).exists());

        int id = saved.get(0).getTEMPLATE_ID();
        // Reopening by the saved id as "USER" reads the edited texts back from the database; the
        // category is not needed for this type.
        PosterActivity again = editor("USER", id, 0);
        assertEquals("GRAND OPENING", text(again, 0).getText().toString());
        // Saving a poster opened from a user template updates that row: the count stays 1 and the
        // id is unchanged.
        save(again);
        saved = db().getTemplateListDes("USER");
        assertEquals(1, saved.size());
        assertEquals(id, saved.get(0).getTEMPLATE_ID());
    }

    @Test
    public void myPostersListsTheSavedOnesNewestFirstOpensAndDeletes() throws Exception {
        File thumb = new File(RuntimeEnvironment.getApplication().getFilesDir(), "thumb_1.png");
        // Both templates share a thumb path that is never created, so the list is filled without
        // real images; the text lists are empty.
        int older = db().saveTemplate(new TemplateInfo(0, thumb.getPath(), "bg", "3:4", "USER"), new ArrayList<Text_info>());
        int newer = db().saveTemplate(new TemplateInfo(0, thumb.getPath(), "bg", "3:4", "USER"), new ArrayList<Text_info>());
        MyPosterActivity posters = Robolectric.buildActivity(MyPosterActivity.class).setup().get();
        RecyclerView list = posters.findViewById(R.id.se_recycler);
        idleUntil(() -> list.getChildCount() == 2);
        assertEquals(View.GONE, posters.findViewById(R.id.txtemptymsg).getVisibility());

        // Row 0 is the newest template, so the intent that opens it carries newer as "pos_id".
        list.getChildAt(0).findViewById(R.id.kenBurnsView).performClick();
        Intent open = shadowOf(posters).getNextStartedActivity();
        assertEquals("USER", open.getStringExtra("Temp_Type"));
        assertEquals(newer, open.getIntExtra("pos_id", 0));

        list.getChildAt(0).findViewById(R.id.btn_del).performClick();
        Dialog ask = ShadowDialog.getLatestDialog();
        // Choosing "no" in the confirmation dialog deletes nothing.
        ask.findViewById(R.id.no).performClick();
        assertEquals(2, db().getTemplateListDes("USER").size());
        list.getChildAt(0).findViewById(R.id.btn_del).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.yes).performClick();
        // After the newest is deleted, row 0 shows the older one, so the next delete takes the
        // last remaining template.
        assertEquals(older, db().getTemplateListDes("USER").get(0).getTEMPLATE_ID());
        list.getChildAt(0).findViewById(R.id.btn_del).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.yes).performClick();
        assertEquals(0, db().getTemplateListDes("USER").size());
        // The empty message is hidden while rows exist and shown once the list is empty.
        assertEquals(View.VISIBLE, posters.findViewById(R.id.txtemptymsg).getVisibility());
    }

    @Test
    public void aPosterTheServerDoesNotKnowGivesAnError() throws Exception {
        // Poster 999 is not known to the server, so the editor shows the R.string.error toast
        // instead of a poster.
        open("MY_TEMP", 999, 37);
        idleUntil(() -> ShadowToast.getLatestToast() != null);
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.error), ShadowToast.getTextOfLatestToast());
    }
}
