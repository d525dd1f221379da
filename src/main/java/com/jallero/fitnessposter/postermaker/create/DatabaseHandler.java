/*
 * Keeps poster templates in SQLite. TEMPLATES holds one row per template and TEXT_INFO one row per
 * text, joined by TEMPLATE_ID, and all access goes through the single instance from getDbHandler.
 * saveTemplate writes a template and its texts together, the queries rebuild TemplateInfo and
 * Text_info objects, and the deletes remove texts before their templates.
 */
package com.jallero.fitnessposter.postermaker.create;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.jallero.fitnessposter.model.Text_info;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

/**
 * The saved poster templates and their texts.
 */
public class DatabaseHandler extends SQLiteOpenHelper {
    private static final String TEMPLATES = "TEMPLATES";
    private static final String TEXT_INFO = "TEXT_INFO";
    private static DatabaseHandler dbHandler;

    private DatabaseHandler(Context context) {
        super(context, "poster_templates.db", null, 1);
    }

    /**
     * synchronized makes concurrent first calls get the same instance, and keeping the application
     * context means the helper never holds on to an activity.
     */
    public static synchronized DatabaseHandler getDbHandler(Context context) {
        if (dbHandler == null) {
            dbHandler = new DatabaseHandler(context.getApplicationContext());
        }
        return dbHandler;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // SAVE_DATE is stored as fixed-width, zero-padded text, so comparing the strings orders
        // rows by time; deleteTemplateInfo(String) relies on this.
        db.execSQL("CREATE TABLE " + TEMPLATES + " (TEMPLATE_ID INTEGER PRIMARY KEY AUTOINCREMENT,"
                + " THUMB_URI TEXT, BACK_IMAGE TEXT, RATIO TEXT, TYPE TEXT, SAVE_DATE TEXT)");
        // TEXT_ID grows with each insert, so ordering by it returns the texts in the order
        // saveTemplate wrote them.
        db.execSQL("CREATE TABLE " + TEXT_INFO + " (TEXT_ID INTEGER PRIMARY KEY AUTOINCREMENT,"
                + " TEMPLATE_ID INTEGER, TEXT TEXT, FONT_NAME TEXT, TEXT_COLOR TEXT,"
                + " TEXT_SIZE REAL, POS_X REAL, POS_Y REAL)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /** The templates of this type, the newest first. */
    public ArrayList<TemplateInfo> getTemplateListDes(String type) {
        return queryTemplates("TYPE = ?", type);
    }

    /** The template with this id, or null. */
    public TemplateInfo getTemplateById(int templateId) {
        ArrayList<TemplateInfo> list = queryTemplates("TEMPLATE_ID = ?", String.valueOf(templateId));
        // TEMPLATE_ID is the primary key, so the list holds at most one row.
        return list.isEmpty() ? null : list.get(0);
    }

    private ArrayList<TemplateInfo> queryTemplates(String where, String arg) {
        ArrayList<TemplateInfo> list = new ArrayList<>();
        Cursor c = getReadableDatabase().query(TEMPLATES,
                new String[]{"TEMPLATE_ID", "THUMB_URI", "BACK_IMAGE", "RATIO", "TYPE"},
                where, new String[]{arg}, null, null, "TEMPLATE_ID DESC");
        while (c.moveToNext()) {
            list.add(new TemplateInfo(c.getInt(0), c.getString(1), c.getString(2), c.getString(3), c.getString(4)));
        }
        c.close();
        return list;
    }

    /** The texts of a template, in the order they were saved. */
    public ArrayList<Text_info> getTextInfoList(int templateId) {
        ArrayList<Text_info> list = new ArrayList<>();
        Cursor c = getReadableDatabase().query(TEXT_INFO,
                new String[]{"TEXT", "FONT_NAME", "TEXT_COLOR", "TEXT_SIZE", "POS_X", "POS_Y"},
                "TEMPLATE_ID = ?", new String[]{String.valueOf(templateId)}, null, null, "TEXT_ID");
        while (c.moveToNext()) {
            list.add(new Text_info(c.getString(0), c.getString(1), c.getString(2), c.getFloat(3), c.getFloat(4), c.getFloat(5)));
        }
        c.close();
        return list;
    }

    /**
     * Stores a template with its texts: a new one (TEMPLATE_ID 0) is added, a saved one is updated
     * in place and its texts replaced. Returns the template's id.
     */
    public int saveTemplate(TemplateInfo info, ArrayList<Text_info> texts) {
        SQLiteDatabase db = getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("THUMB_URI", info.getTHUMB_URI());
        values.put("BACK_IMAGE", info.getBACK_IMAGE());
        values.put("RATIO", info.getRATIO());
        values.put("TYPE", info.getTYPE());
        // The date is taken on every save, so updating a template also renews its age for
        // deleteTemplateInfo(String).
        values.put("SAVE_DATE", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
        int id = info.getTEMPLATE_ID();
        // The transaction makes the template row and all its texts land together; if any step
        // throws, endTransaction rolls everything back.
        db.beginTransaction();
        try {
            if (id == 0) {
                // insert returns the new row id, which the texts point to and which the method
                // returns.
                id = (int) db.insert(TEMPLATES, null, values);
            } else {
                db.update(TEMPLATES, values, "TEMPLATE_ID = ?", new String[]{String.valueOf(id)});
                // The old texts are removed before the new ones are written, so a text dropped
                // from the list does not linger.
                db.delete(TEXT_INFO, "TEMPLATE_ID = ?", new String[]{String.valueOf(id)});
            }
            for (Text_info text : texts) {
                ContentValues t = new ContentValues();
                t.put("TEMPLATE_ID", id);
                t.put("TEXT", text.getText());
                t.put("FONT_NAME", text.getFont_family());
                t.put("TEXT_COLOR", text.getTxt_color());
                t.put("TEXT_SIZE", text.getTxt_size());
                t.put("POS_X", text.getPos_x());
                t.put("POS_Y", text.getPos_y());
                db.insert(TEXT_INFO, null, t);
            }
            // Without this call, endTransaction would roll back instead of committing.
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
        return id;
    }

    /** Deletes a template and its texts. */
    public void deleteTemplateInfo(int templateId) {
        deleteTemplates("TEMPLATE_ID = ?", String.valueOf(templateId));
    }

    /**
     * Deletes the templates saved before this date ("yyyy-MM-dd HH:mm:ss") and their texts.
     * Returns whether any was deleted.
     */
    public boolean deleteTemplateInfo(String formatDate) {
        // Because the format sorts as time, a cut-off string selects every template saved strictly
        // earlier.
        return deleteTemplates("SAVE_DATE < ?", formatDate) > 0;
    }

    private int deleteTemplates(String where, String arg) {
        SQLiteDatabase db = getWritableDatabase();
        // Texts go first because the subquery finds them through template rows that must still
        // exist; reversing the two deletes would leave their texts behind.
        db.delete(TEXT_INFO, "TEMPLATE_ID IN (SELECT TEMPLATE_ID FROM " + TEMPLATES + " WHERE " + where + ")",
                new String[]{arg});
        // Returns the number of template rows removed, which the boolean overload compares with
        // zero.
        return db.delete(TEMPLATES, where, new String[]{arg});
    }
}
