/*
 * Streams the zip and recreates each entry under location, turning directory entries into folders
 * and copying file entries out. The first IOException ends the run after it is logged, and entries
 * already written stay where they are.
 */
package com.jallero.fitnessposter.postermaker.zipExtractor;

import android.content.Context;
import android.util.Log;

import org.apache.commons.io.FileUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * Extracts a zip's entries, folders included, into a folder.
 */
public class Decompress {
    private File zipFile;
    private String location;

    public Decompress(Context context, File zipFile, String location) {
        this.zipFile = zipFile;
        this.location = location;
    }

    public void unzip() {
        try (ZipInputStream zin = new ZipInputStream(new FileInputStream(zipFile))) {
            ZipEntry entry;
            while ((entry = zin.getNextEntry()) != null) {
                // Entry names resolve relative to location, so "fonts/a.ttf" lands in
                // location/fonts/a.ttf.
                File target = new File(location, entry.getName());
                if (entry.isDirectory()) {
                    target.mkdirs();
                } else {
                    // copyToFile creates missing parent folders, overwrites an existing file and
                    // leaves zin open, which the loop needs in order to read the next entry.
                    FileUtils.copyToFile(zin, target);
                }
            }
        } catch (IOException e) {
            Log.e("Decompress", zipFile + ": " + e);
        }
    }
}
