package com.fenrilio.helper.activity;

import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.widget.ImageView;

import com.fenrilio.helper.entity.AppCrop;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * An activity that takes a picture with the camera or from the album, crops it when getCrop()
 * says so, and hands the local file path to resultPhotoPath. Pictures are kept under
 * getCacheDir()/picture and shared with the camera and crop apps through the FileProvider with
 * the authority "(package name).fileprovider". When no crop app is installed the picture is
 * delivered uncropped.
 */
public class AppV4PictureActivity extends AppV4Activity {
    private static final int REQUEST_CAMERA = 17801;
    private static final int REQUEST_ALBUM = 17802;
    private static final int REQUEST_CROP = 17803;

    private ImageView imageView;
    private File cameraFile;
    private File cropFile;

    public void startCamera() {
        startCamera(null);
    }

    /**
     * imageView is handed back to resultPhotoPath.
     */
    public void startCamera(ImageView imageView) {
        this.imageView = imageView;
        cameraFile = newPictureFile();
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        Uri uri = uriOf(cameraFile);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        intent.setClipData(ClipData.newRawUri("output", uri));
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        startActivityForResult(intent, REQUEST_CAMERA);
    }

    public void startAlbum() {
        startAlbum(null);
    }

    /**
     * imageView is handed back to resultPhotoPath.
     */
    public void startAlbum(ImageView imageView) {
        this.imageView = imageView;
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        startActivityForResult(intent, REQUEST_ALBUM);
    }

    /**
     * The picture flow's settings, read for each picture. The default does not crop.
     */
    protected AppCrop getCrop() {
        return new AppCrop();
    }

    /**
     * Receives the local path of the taken, picked or cropped picture and the ImageView given to
     * startCamera/startAlbum (null for the forms without one).
     */
    protected void resultPhotoPath(ImageView imageView, String path) {
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case REQUEST_CAMERA:
                picked(cameraFile);
                break;
            case REQUEST_ALBUM:
                if (data != null && data.getData() != null) {
                    File file = newPictureFile();
                    try {
                        copy(data.getData(), file);
                    } catch (IOException e) {
                        e.printStackTrace();
                        return;
                    }
                    picked(file);
                }
                break;
            case REQUEST_CROP:
                resultPhotoPath(imageView, cropFile.getAbsolutePath());
                break;
        }
    }

    private void picked(File file) {
        if (getCrop().isCrop()) {
            cropFile = newPictureFile();
            Uri output = uriOf(cropFile);
            Intent intent = new Intent("com.android.camera.action.CROP");
            intent.setDataAndType(uriOf(file), "image/*");
            intent.putExtra("crop", "true");
            intent.putExtra("return-data", false);
            intent.putExtra("outputFormat", "JPEG");
            intent.putExtra(MediaStore.EXTRA_OUTPUT, output);
            intent.setClipData(ClipData.newRawUri("output", output));
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            try {
                startActivityForResult(intent, REQUEST_CROP);
                return;
            } catch (ActivityNotFoundException e) {
                // No crop app: the picture goes on as it is.
            }
        }
        resultPhotoPath(imageView, file.getAbsolutePath());
    }

    private File newPictureFile() {
        File dir = new File(getCacheDir(), "picture");
        dir.mkdirs();
        try {
            return File.createTempFile("picture", ".jpg", dir);
        } catch (IOException e) {
            throw new IllegalStateException("cannot create a picture file in " + dir, e);
        }
    }

    private Uri uriOf(File file) {
        return FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", file);
    }

    private void copy(Uri uri, File file) throws IOException {
        InputStream in = getContentResolver().openInputStream(uri);
        if (in == null) {
            throw new IOException("cannot read " + uri);
        }
        OutputStream out = new FileOutputStream(file);
        try {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
        } finally {
            in.close();
            out.close();
        }
    }
}
