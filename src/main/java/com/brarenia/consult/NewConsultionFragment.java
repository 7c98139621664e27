/*
 * A screen where the user writes a consultation text, optionally attaches one photo or one voice
 * recording, and submits both through NetEngine. Photos arrive in onActivityResult, are decoded,
 * turned upright from their EXIF orientation, written to temp.jpg by setBitmap and shown as a
 * thumbnail tile. Recordings arrive through the AddPictureDialog listener and are shown as a voice
 * tile. The shared fields imagePath and file hold the attachment: adding either hides the add
 * button, removing either clears both and shows it again. createConsultation checks the text, then
 * CreateConsultationTask uploads it with the attachment, preferring imagePath.
 */
package com.brarenia.consult;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.brarenia.activity.PictureShowActivity;
import com.brarenia.engine.NetEngine;
import com.brarenia.fakeactionbar.FLayout;
import com.brarenia.fakeactionbar.FTitle;
import com.brarenia.fakeactionbar.FakeActionBarFragment;
import com.brarenia.inter.RecordListener;
import com.brarenia.util.BitMapUtils;
import com.brarenia.util.IOUtil;
import com.brarenia.util.MyToast;
import com.brarenia.yymadult.R;

import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

@FLayout(R.layout.new_consultion)
@FTitle(R.string.new_consultion)
public class NewConsultionFragment extends FakeActionBarFragment {
    /**
     * These three views are assigned by the injector when the layout is bound and set back to null
     * by its reset, so they must not be used outside that window.
     */
    EditText et_description;
    LinearLayout imageViewContainer;
    Button addPictureButton;
    private static final int ENSURE_QUIT = 1;

    /**
     * Absolute path of the JPEG written by setBitmap; null while no photo is attached. It is also
     * what viewBitmap passes on for the full-size view.
     */
    private String imagePath;
    ProgressDialog pd;
    /**
     * Recording handed over by the AddPictureDialog listener; uploaded only when imagePath is
     * null.
     */
    File file = null;
    private static final String UPLOAD_IMAGE_PATH = "sites/default/files/consultation/";

    private int RECORD_QUIT = 109;
    private AddPictureDialog addPictureDialog;

    /**
     * Maps the EXIF orientation tag to a clockwise angle. For example, ORIENTATION_ROTATE_90 gives
     * 90. A missing tag reads as ORIENTATION_NORMAL, and any orientation outside the three
     * rotations, such as a mirrored one, leaves 0. A file whose EXIF data cannot be read also
     * returns 0, so the caller simply skips rotation.
     */
    public static int readPictureDegree(String path) {
        int degree = 0;

        try {
            ExifInterface exifInterface = new ExifInterface(path);
            int orientation = exifInterface.getAttributeInt(
                    ExifInterface.TAG_ORIENTATION,
                    ExifInterface.ORIENTATION_NORMAL);
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    degree = 90;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    degree = 180;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    degree = 270;
                    break;

                default:
                    break;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return degree;
    }

    /**
     * Shared by the photo tile and the recording tile. It clears both attachment fields, so
     * whichever tile was removed, the next submit uploads no attachment.
     */
    final void removeAddedPicture() {
        imageViewContainer.removeAllViews();
        addPictureButton.setVisibility(View.VISIBLE);
        imagePath = null;
        file = null;
    }

    /**
     * Builds a new bitmap rotated about the origin by angle degrees, with filtering on. The input
     * bitmap is not recycled here.
     */
    public static Bitmap rotaingImageView(int angle, Bitmap bitmap) {
        // 旋转图片 动作
        Matrix matrix = new Matrix();
        matrix.postRotate(angle);
        // 创建新的图片
        Bitmap resizedBitmap = Bitmap.createBitmap(bitmap, 0, 0,
                bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        return resizedBitmap;
    }

    /**
     * Persists the bitmap as a JPEG, records its path in imagePath and shows the thumbnail. Any
     * failure, including a null bitmap from onActivityResult, lands in the catch and shows the
     * exception message as a toast instead of attaching anything.
     */
    private void setBitmap(Bitmap mBitmap) {
        try {
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            // Quality 100 keeps the JPEG as close to the decoded pixels as the format allows; the
            // bytes are buffered in memory before the file is written.
            mBitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
            byte[] newbuf = baos.toByteArray();
            String path = Environment.getExternalStorageDirectory().toString();
            File myDir = new File(path);
            if (!myDir.exists()) {
                myDir.mkdir();
            }
            // A fixed name, so each new photo overwrites the previous temp.jpg rather than piling
            // up files.
            File tempBitmap = new File(path, "temp.jpg");
            if (tempBitmap.exists()) {
                tempBitmap.delete();
            }

            FileOutputStream fos = new FileOutputStream(tempBitmap);
            BufferedOutputStream bos = new BufferedOutputStream(fos);
            bos.write(newbuf);
            bos.close();
            // The input bitmap is recycled once its bytes are on disk, so callers must not draw or
            // reuse it after this call.
            if (!mBitmap.isRecycled()) {
                mBitmap.recycle();
            }

            // imagePath is set before showAddedPicture, which reads the file back from this path.
            imagePath = tempBitmap.getAbsolutePath();
            BitmapFactory.Options opts = new BitmapFactory.Options();
            opts.inJustDecodeBounds = false;
            opts.inSampleSize = 4;

            FileInputStream decodeFis = new FileInputStream(new File(imagePath));
            Bitmap decoded = BitmapFactory.decodeStream(decodeFis, null, opts);
            decodeFis.close();
            if (decoded != null) {
                decoded.recycle();
            }
            showAddedPicture();
        } catch (Exception e) {
            e.printStackTrace();
            MyToast.toast(getActivity(), "" + e.getMessage(), Toast.LENGTH_SHORT);
        }
    }

    /**
     * Adds a square tile of 80 density-independent pixels to the container. On a screen with
     * density 2.0 that is 160 by 160 pixels. The margins are 10 raw pixels and do not scale.
     */
    private void showAddedPicture() {
        float density = this.getResources().getDisplayMetrics().density;
        ImageView imageView = new ImageView(getActivity());
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                (int) (density * 80), (int) (density * 80));
        params.setMargins(10, 10, 10, 10);
        imageView.setLayoutParams(params);
        FileInputStream fis = null;
        try {
            fis = new FileInputStream(new File(imagePath));
        } catch (FileNotFoundException e1) {
            e1.printStackTrace();
        }
        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inJustDecodeBounds = false;
        // A sample size of 10 decodes a much smaller bitmap than the stored JPEG, which is enough
        // for the thumbnail and keeps its memory use low.
        opts.inSampleSize = 10;
        Bitmap bitmap = BitmapFactory.decodeStream(fis, null, opts);
        if (fis != null) {
            try {
                fis.close();
            } catch (IOException e2) {
                e2.printStackTrace();
            }
        }
        imageView.setImageBitmap(bitmap);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                viewBitmap();
            }
        });

        // A long press asks for confirmation and, on the positive button, drops the attachment and
        // shows the add button again.
        imageView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                new AlertDialog.Builder(getActivity())
                        .setMessage("取消使用该照片?")
                        .setPositiveButton("确定",
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog,
                                                        int which) {
                                        removeAddedPicture();
                                    }
                                }).setNegativeButton("取消", null).show();
                return true;
            }
        });
        imageViewContainer.addView(imageView);
        // Hiding the button limits the screen to one attachment at a time.
        addPictureButton.setVisibility(View.GONE);
    }

    /**
     * Only description[0] is read, so callers must pass at least one string. A photo path, when
     * present, replaces the recorded file as the upload, so only one attachment is ever sent.
     */
    public void CreateConsultationTask(String... description) {
        File uploadFile = file;
        if (imagePath != null) {
            uploadFile = new File(imagePath);
        }

        // The progress dialog is created in onStart and dismissed in onFinish, so pd is only valid
        // between those two callbacks.
        NetEngine.createConsultion(appConfig.getUid(), description[0], uploadFile, new AsyncHttpResponseHandler() {
            @Override
            public void onFailure(Throwable error, String content) {
                super.onFailure(error, content);
                MyToast.toast(getActivity(), "提交失败,请检查网络", Toast.LENGTH_LONG);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                pd.dismiss();
            }

            @Override
            public void onStart() {
                super.onStart();
                pd = new ProgressDialog(getActivity());
                pd.setMessage("提交中,请稍候...");
                pd.show();
            }

            @Override
            public void onSuccess(String content) {
                super.onSuccess(content);
                // Any response body containing the text true counts as success: the fragment
                // closes and the finish screen opens. Any other body is shown to the user after
                // the failure prefix.
                if (content.contains("true")) {
                    finish();
                    startActivity(new Intent(getActivity(), AskFinishActivity.class));
                } else {
                    MyToast.toast(getActivity(), "失败：" + content,
                            Toast.LENGTH_LONG);
                }
            }
        });

    }

    /**
     * Each call gives the dialog a fresh output file in the cache's camera folder, named after the
     * current time in milliseconds, so captures do not overwrite one another.
     */
    void addPicture() {
        addPictureDialog.setImgOutputPath(new File(IOUtil.getCacheDir(getActivity()), "camera/"
                + System.currentTimeMillis() + ".jpg"));
        addPictureDialog.show();
    }

    void createConsultation() {
        String edit = et_description.getEditableText().toString();
        // Blank or whitespace-only text is rejected with a toast and nothing is sent. For example,
        // three spaces trim to an empty string.
        if ("".equals(edit.trim())) {
            MyToast.toast(getActivity(), "内容不能为空",
                    Toast.LENGTH_SHORT);
        } else {
            CreateConsultationTask(edit);
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The dialog is built here because it needs the hosting activity. Its listener stores the
        // recorded file and adds the voice tile.
        addPictureDialog = new AddPictureDialog(getActivity(),
                new RecordListener() {
                    @Override
                    public void recordOk(File file) {
                        NewConsultionFragment.this.file = file;
                        showAddedRecord();
                    }
                });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Bitmap bitmap = null;
        // Only RESULT_OK results for the two request codes of RecordDialog are handled; cancelled
        // picks and other codes leave the attachment unchanged.
        if (resultCode == getActivity().RESULT_OK && requestCode == RecordDialog.REQUEST_GALLERY) {
            // 如果是从相册获取照片的话，则通过内容提供器返回图片
            Uri uri = data.getData();
            // The file path is taken from the DATA column of the first returned row.
            Cursor actualimagecursor = getActivity().managedQuery(uri, null, null,
                    null, null);
            String img_path;
            if (actualimagecursor != null) {
                actualimagecursor.moveToFirst();
                // The file path is read from the DATA column of the returned row.
                img_path = actualimagecursor.getString(
                        actualimagecursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA));
            } else {
                // 当选择器为OI文件管理器时，不会返回有效cursor，数据直接存在了uri的path里
                img_path = uri.getPath();
            }
            // Decoding with BitMapUtils and then rotating by the EXIF angle makes the stored JPEG
            // upright, because the orientation tag is lost when setBitmap writes a new file.
            int degree = readPictureDegree(img_path);
            bitmap = BitMapUtils.getBitmap(img_path, img_path, 480, 320);
            bitmap = rotaingImageView(degree, bitmap);
            setBitmap(bitmap);
        } else if (resultCode == getActivity().RESULT_OK && requestCode == RecordDialog.REQUEST_CAMERA) {
            Uri uri = data.getData();
            if (uri != null) {
                Cursor actualimagecursor = getActivity().managedQuery(uri, null,
                        null, null, null);
                String img_path;
                if (actualimagecursor != null) {
                    actualimagecursor.moveToFirst();
                    // Column 1 of the first row is read as the file path.
                    img_path = actualimagecursor.getString(1);
                } else {
                    img_path = uri.getPath();
                }
                int degree = readPictureDegree(img_path);
                bitmap = BitMapUtils.getBitmap(img_path, img_path, 480, 320);
                // The camera's own file is deleted once decoded, since setBitmap writes its own
                // copy.
                new File(img_path).delete();
                bitmap = rotaingImageView(degree, bitmap);
            } else {
                // The extras thumbnail is used as it is, without EXIF rotation. If the extras are
                // missing, the bitmap stays null and setBitmap reports the failure as a toast.
                Bundle bundleExtras = data.getExtras();
                if (bundleExtras != null) {
                    bitmap = (Bitmap) bundleExtras.get("data");
                }
            }
            setBitmap(bitmap);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {

        }
    }

    /**
     * 显示录音
     */
    protected void showAddedRecord() {

        // Builds the same 80 by 80 dp tile as showAddedPicture, but with the voice drawable
        // instead of a decoded photo.
        float density = this.getResources().getDisplayMetrics().density;
        ImageView imageView = new ImageView(getActivity());
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                (int) (density * 80), (int) (density * 80));
        params.setMargins(10, 10, 10, 10);
        imageView.setLayoutParams(params);
        Bitmap bitmap = BitmapFactory.decodeResource(
                getResources(), R.drawable.voice);
        imageView.setImageBitmap(bitmap);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                viewBitmap();
            }
        });

        // Confirming removal calls removeAddedPicture, which clears the recorded file as well as
        // any photo path.
        imageView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                new AlertDialog.Builder(getActivity())
                        .setMessage("取消使用该录音?")
                        .setPositiveButton("确定",
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog,
                                                        int which) {
                                        removeAddedPicture();
                                    }
                                }).setNegativeButton("取消", null).show();
                return true;
            }
        });
        imageViewContainer.addView(imageView);
        addPictureButton.setVisibility(View.GONE);
    }

    /**
     * 查看大图
     */
    public void viewBitmap() {
        // The extra passes imagePath, which is null while only a recording is attached.
        Intent intent = new Intent(getActivity(),
                PictureShowActivity.class);
        intent.putExtra("url", imagePath);
        startActivity(intent);
    }
}
