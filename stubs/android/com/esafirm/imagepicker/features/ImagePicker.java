/*
 * Stand-in for com.esafirm.imagepicker.features.ImagePicker (esafirm android-image-picker), which
 * no registry here serves. The builder starts the device's own picker (ACTION_GET_CONTENT for
 * images, or the camera with a file to write to) for a result under the library's request code;
 * getImages reads the picked files from that result, at most `limit` of them. Pictures handed
 * back as content: URIs are copied to files in the app's cache folder, as the picker hands out
 * file paths.
 */
package com.esafirm.imagepicker.features;

import android.app.Activity;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

import androidx.fragment.app.Fragment;

import com.esafirm.imagepicker.model.Image;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

public class ImagePicker {

    /** IpCons.RC_IMAGE_PICKER of the library. */
    public static final int RC_IMAGE_PICKER = 553;

    /** The last request: getImages has only the result, as the library's picker screen has its config. */
    private static Context context;
    private static int requestLimit = 99;
    private static File cameraFile;

    private final Fragment fragment;
    private String imageTitle;
    private int limit = 99;

    private ImagePicker(Fragment fragment) {
        this.fragment = fragment;
    }

    public static ImagePicker create(Fragment fragment) {
        return new ImagePicker(fragment);
    }

    public static ImagePickerCameraOnly cameraOnly() {
        return new ImagePickerCameraOnly();
    }

    public ImagePicker toolbarImageTitle(String title) {
        imageTitle = title;
        return this;
    }

    public ImagePicker toolbarArrowColor(int color) {
        return this;
    }

    public ImagePicker showCamera(boolean show) {
        return this;
    }

    public ImagePicker limit(int count) {
        limit = count;
        return this;
    }

    public void start() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT).setType("image/*")
                .putExtra(Intent.EXTRA_ALLOW_MULTIPLE, limit > 1)
                .putExtra(Intent.EXTRA_TITLE, imageTitle);
        remember(fragment, limit, null);
        fragment.startActivityForResult(intent, RC_IMAGE_PICKER);
    }

    public static boolean shouldHandle(int requestCode, int resultCode, Intent data) {
        return resultCode == Activity.RESULT_OK && requestCode == RC_IMAGE_PICKER;
    }

    public static List<Image> getImages(Intent data) {
        List<Image> images = new ArrayList<>();
        List<Uri> uris = new ArrayList<>();
        ClipData clip = data == null ? null : data.getClipData();
        for (int i = 0; clip != null && i < clip.getItemCount(); i++) uris.add(clip.getItemAt(i).getUri());
        if (clip == null && data != null && data.getData() != null) uris.add(data.getData());
        for (Uri uri : uris) {
            if (images.size() == requestLimit) break;
            File file = "file".equals(uri.getScheme()) ? new File(uri.getPath()) : copyToCache(uri, images.size());
            if (file != null) images.add(new Image(images.size(), file.getName(), file.getPath()));
        }
        if (uris.isEmpty() && cameraFile != null && cameraFile.length() > 0) {
            images.add(new Image(0, cameraFile.getName(), cameraFile.getPath()));
        }
        cameraFile = null;
        return images;
    }

    private static void remember(Fragment fragment, int limit, File camera) {
        context = fragment.requireContext().getApplicationContext();
        requestLimit = limit;
        cameraFile = camera;
    }

    private static File copyToCache(Uri uri, int index) {
        File file = new File(context.getCacheDir(), "picked_" + System.currentTimeMillis() + "_" + index + ".jpg");
        try (InputStream in = context.getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) out.write(buffer, 0, n);
            return file;
        } catch (IOException | RuntimeException e) {
            return null;
        }
    }

    /** The library's camera-only picker: takes one picture into a new file. */
    public static class ImagePickerCameraOnly {
        public void start(Fragment fragment) {
            File folder = new File(fragment.requireContext().getExternalFilesDir(null), "Camera");
            folder.mkdirs();
            File file = new File(folder, "IMG_" + System.currentTimeMillis() + ".jpg");
            remember(fragment, 1, file);
            fragment.startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE)
                    .putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(file)), RC_IMAGE_PICKER);
        }
    }
}
