/*
 * Exercises the template store in DatabaseHandler: templates are saved together with their text
 * rows, then listed by type, updated by id and deleted by date. The assertions fix the contract
 * that saveTemplate returns the row id, inserts when the TemplateInfo id is 0 and replaces the row
 * and its texts when an existing id is given. Every test goes through the one handler in db, so a
 * template saved earlier in a test is still there when the later calls read it.
 */
package com.jallero.fitnessposter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.jallero.fitnessposter.model.Text_info;
import com.jallero.fitnessposter.postermaker.create.DatabaseHandler;
import com.jallero.fitnessposter.postermaker.create.TemplateInfo;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;

public class DatabaseTest extends AppTest {
    private final DatabaseHandler db = DatabaseHandler.getDbHandler(RuntimeEnvironment.getApplication());

    /**
     * Builds text rows that differ only in their text, all with the same font, colour, size and
     * position, so each assertion can tell the rows apart by their text alone.
     */
    private static ArrayList<Text_info> texts(String... texts) {
        ArrayList<Text_info> list = new ArrayList<>();
        for (String t : texts) {
            list.add(new Text_info(t, "Oswald-Bold.ttf", "#FFFFFF", 90, 0.1f, 0.2f));
        }
        return list;
    }

    @Test
    public void onlyTemplatesOfTheAskedTypeAreListed() {
        db.saveTemplate(new TemplateInfo(0, "t1", "bg", "3:4", "USER"), texts("a"));
        db.saveTemplate(new TemplateInfo(0, "t2", "bg", "3:4", "FREE"), texts("b"));
        // The "FREE" template is left out, so getTemplateListDes filters on the type it is given,
        // not merely on existence.
        assertEquals(1, db.getTemplateListDes("USER").size());
        assertEquals("t1", db.getTemplateListDes("USER").get(0).getTHUMB_URI());
    }

    @Test
    public void anUpdateReplacesTheTextsOfThatTemplateOnly() {
        int first = db.saveTemplate(new TemplateInfo(0, "t1", "bg", "3:4", "USER"), texts("a", "b"));
        int other = db.saveTemplate(new TemplateInfo(0, "t2", "bg", "4:3", "USER"), texts("c"));
        // Passing first instead of 0 turns the save into an update: the thumb becomes "t3", the
        // two texts "a" and "b" give way to the single "z", and the other template keeps its "c".
        db.saveTemplate(new TemplateInfo(first, "t3", "bg", "3:4", "USER"), texts("z"));
        assertEquals("t3", db.getTemplateById(first).getTHUMB_URI());
        assertEquals(1, db.getTextInfoList(first).size());
        assertEquals("z", db.getTextInfoList(first).get(0).getText());
        assertEquals("c", db.getTextInfoList(other).get(0).getText());
    }

    @Test
    public void deletingByDateRemovesTheOlderTemplatesAndTheirTexts() {
        int id = db.saveTemplate(new TemplateInfo(0, "t1", "bg", "3:4", "USER"), texts("a"));
        // The argument is a cutoff timestamp: a cutoff before the save matches nothing and returns
        // false, while a far-future one removes the template and returns true.
        assertFalse(db.deleteTemplateInfo("2000-01-01 00:00:00"));
        assertTrue(db.deleteTemplateInfo("9999-01-01 00:00:00"));
        assertEquals(Arrays.asList(), db.getTemplateListDes("USER"));
        // The text rows of the removed template are deleted along with it.
        assertEquals(0, db.getTextInfoList(id).size());
    }
}
