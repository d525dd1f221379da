/*
 * The fixed serialVersionUID keeps files written earlier readable as long as the class shape stays
 * compatible.
 */
package com.jallero.fitnessposter.postermaker.create;

import java.io.Serializable;

/** A thumbnail's image bytes, as serialized into a "raw" thumbnail file. */
public class BitmapDataObject implements Serializable {
    private static final long serialVersionUID = 1L;
    public byte[] imageByteArray;
}
