/*
 * Carries one TEMPLATES row between DatabaseHandler and PosterActivity; its fields are fixed at
 * construction and there are no setters.
 */
package com.jallero.fitnessposter.postermaker.create;

/**
 * A poster template kept in the database: its thumbnail file, its background image, its ratio
 * ("3:4") and its type ("USER" for the user's own). Its texts are kept beside it.
 */
public class TemplateInfo {
    /**
     * TEMPLATE_ID decides what saveTemplate does: 0 inserts a new row, and any other value updates
     * that row.
     */
    private int TEMPLATE_ID;
    /**
     * THUMB_URI is a file path; PosterActivity deletes that file when it writes a newer thumbnail.
     */
    private String THUMB_URI;
    private String BACK_IMAGE;
    private String RATIO;
    private String TYPE;

    /** A TEMPLATE_ID of 0 is a template not saved yet. */
    public TemplateInfo(int TEMPLATE_ID, String THUMB_URI, String BACK_IMAGE, String RATIO, String TYPE) {
        this.TEMPLATE_ID = TEMPLATE_ID;
        this.THUMB_URI = THUMB_URI;
        this.BACK_IMAGE = BACK_IMAGE;
        this.RATIO = RATIO;
        this.TYPE = TYPE;
    }

    public int getTEMPLATE_ID() {
        return TEMPLATE_ID;
    }

    public String getTHUMB_URI() {
        return THUMB_URI;
    }

    public String getBACK_IMAGE() {
        return BACK_IMAGE;
    }

    public String getRATIO() {
        return RATIO;
    }

    public String getTYPE() {
        return TYPE;
    }
}
