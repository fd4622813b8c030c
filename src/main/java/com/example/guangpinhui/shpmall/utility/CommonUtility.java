/*
 * Static helpers with no shared state: form-input checks, phone masking, date and number
 * formatting, dp-to-pixel conversion, and photo preparation. The image helpers can be chained.
 * getTempImageName names a capture file in CommonConstants.CNADMART_IMAGES. getScalingBitmap
 * decodes a Uri downscaled, and encodeTobase64 turns the bitmap into JPEG Base64 text.
 */
package com.example.guangpinhui.shpmall.utility;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.util.Base64;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.regex.Pattern;

/** 常用的工具方法 */
public class CommonUtility {

    private static final String TAG = "CommonUtility";
    /** 上传图片的最大边长 */
    private static final int MAX_IMAGE_SIDE = 800;

    public static boolean isEmpty(String str) {
        // Both null and "" count as empty; a string of spaces does not.
        return str == null || str.length() == 0;
    }

    /** 大陆手机号：1 开头的 11 位数字 */
    public static boolean isPhoneNumberValid(String phone) {
        // The second digit must be 3 to 9, so eleven digits starting with 12 are rejected.
        return phone != null && Pattern.matches("^1[3-9]\\d{9}$", phone);
    }

    /** 隐藏手机号中间四位 */
    public static String hidePhone(String phone) {
        if (phone == null || phone.length() < 11) {
            return phone;
        }
        // Keeps the first three characters and everything from index 7, so an 11-digit number
        // shows 3 digits, four asterisks, then 4 digits; shorter input comes back unchanged.
        return phone.substring(0, 3) + "****" + phone.substring(7);
    }

    public static String getCurrentTime() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date());
    }

    /**
     * time is in epoch milliseconds.
     */
    public static String longDate(long time) {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date(time));
    }

    public static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the cast rounds to nearest: 11 dp at density 1.5 is 16.5, plus 0.5 is
        // 17.0, so 17 px.
        return (int) (dpValue * scale + 0.5f);
    }

    /** 搜索关键字只允许汉字、字母、数字和空格 */
    public static boolean hasSpecialCharacter(String str) {
        // True when any character falls outside U+4E00 to U+9FA5, ASCII letters, digits or space;
        // "" and null give false.
        return str != null && !Pattern.matches("^[\\u4e00-\\u9fa5a-zA-Z0-9 ]*$", str);
    }

    public static boolean isEmail(String email) {
        // The domain needs at least one dot, so user@localhost fails.
        return email != null && Pattern.matches("^[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+$", email);
    }

    public static String twoPlaces(float value) {
        // Always two decimals, so 3.5f gives "3.50"; DecimalFormat rounds half-even by default.
        return new DecimalFormat("0.00").format(value);
    }

    /** 拍照保存的文件名，保存目录不存在时先创建 */
    public static String getTempImageName() {
        // Creates the image directory as a side effect; only the bare file name is returned, not a
        // full path.
        new File(CommonConstants.CNADMART_IMAGES).mkdirs();
        // The name has one-second resolution, so two captures within the same second get the same
        // name.
        return "IMG_" + new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.CHINA).format(new Date()) + ".jpg";
    }

    /** 按比例缩小读取图片，长边不超过 MAX_IMAGE_SIDE */
    public static Bitmap getScalingBitmap(Uri uri, Context context) {
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            // This first pass reads only the dimensions and allocates no pixels.
            options.inJustDecodeBounds = true;
            InputStream input = context.getContentResolver().openInputStream(uri);
            BitmapFactory.decodeStream(input, null, options);
            input.close();
            int side = Math.max(options.outWidth, options.outHeight);
            options.inSampleSize = 1;
            // Doubles the sample size until the long side fits: a 3000 px side gives 3000, then
            // 1500, then 750 at size 4.
            while (side / options.inSampleSize > MAX_IMAGE_SIDE) {
                options.inSampleSize *= 2;
            }
            options.inJustDecodeBounds = false;
            // The bounds pass consumed the stream, so the Uri is opened again for the real decode.
            input = context.getContentResolver().openInputStream(uri);
            Bitmap bitmap = BitmapFactory.decodeStream(input, null, options);
            input.close();
            return bitmap;
        } catch (IOException e) {
            Log.w(TAG, e);
            // Any IOException, such as an unreadable Uri, gives null.
            return null;
        }
    }

    public static String encodeTobase64(Bitmap image) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // JPEG at quality 90; NO_WRAP keeps the Base64 text on a single line for form posting.
        image.compress(Bitmap.CompressFormat.JPEG, 90, out);
        return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
    }
}
