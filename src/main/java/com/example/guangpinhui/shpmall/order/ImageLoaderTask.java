/*
 * Queries the device's external image store on a worker thread for pictures over 10 KB, newest
 * first, optionally narrowed to one album, and hands the list to a listener on the UI thread. The
 * album filter is a static field set through setSelectBucketId, so it is shared by every task and
 * must be set before execute to affect a run. The delivered list starts with a seed entry from the
 * constructor, followed by one item per matching row.
 */
package com.example.guangpinhui.shpmall.order;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.os.AsyncTask;
import android.provider.MediaStore;
import android.util.Log;

import com.example.guangpinhui.shpmall.entity.ImageInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ImageLoaderTask extends AsyncTask{

    private Context mContext;

    private List<ImageInfo> tempImageInfos;
    private ImageLoaderListener mListener;
    /**
     * Static, so a value set in one session stays for later tasks; null or "0" means no album
     * filter.
     */
    private static String selectBucketId;
    public interface ImageLoaderListener{
        void onLoadFinish(List<ImageInfo> imageInfos);
    }

    public ImageLoaderTask(Context context, ImageLoaderListener listener){
        mContext = context;
        mListener = listener;
        tempImageInfos = new ArrayList<>();
        // This entry is added before any query row, so it is always at index 0 of the delivered
        // list, even when the query finds nothing.
        tempImageInfos.add(new ImageInfo(true));
    }

    @Override
    protected Object doInBackground(Object[] params) {
        getMediaData();
        return null;
    }

    @Override
    protected void onPostExecute(Object o) {
        super.onPostExecute(o);
        // Runs on the UI thread after doInBackground returns; mListener is called without a null
        // check, so the constructor needs a non-null listener.
        mListener.onLoadFinish(tempImageInfos);
    }

    private void getMediaData(){
        ContentResolver cr = mContext.getContentResolver();
        String [] projection = new String[]{
                MediaStore.Images.Media._ID,
                MediaStore.Images.Media.DATA,
                MediaStore.Images.Media.DATE_TAKEN,
                MediaStore.Images.Media.BUCKET_ID,
                MediaStore.Images.Media.DISPLAY_NAME,
                MediaStore.Images.Media.BUCKET_DISPLAY_NAME,
                MediaStore.Images.Media.HEIGHT
        };
        String selection;
        String[] selectionArgs = null;
        String sortOrder = MediaStore.Images.Media.DATE_TAKEN + " desc";
        Map<String,Integer> selectBucketIdCounts = new HashMap<>();
        // With an album set, its id is passed as a bound ? argument rather than concatenated into
        // the selection.
        if(selectBucketId != null && !selectBucketId.equals("0")){

            // SIZE is in bytes, so 10 * 1024 keeps images larger than 10240 bytes; a 9 KB image is
            // left out.
            selection = "(" + MediaStore.Images.Media.SIZE + "> 10 * 1024) "
                    + " and ( " + MediaStore.Images.Media.BUCKET_ID + " = ? )";
            selectionArgs = new String[]{selectBucketId};
        }else{
            selection = "(" + MediaStore.Images.Media.SIZE + "> 10 * 1024)";
        }

        Cursor cursor = null;
        try{
            // Images larger than 10 KB, limited to the selected bucket if one is set
            cursor = cr.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,projection,selection,selectionArgs,sortOrder);

            // A null cursor skips the loop, leaving only the seed entry.
            while (cursor != null && cursor.moveToNext()){
                int i_imgId = cursor.getColumnIndexOrThrow(MediaStore.Images.Media._ID);
                int i_absPath = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                int i_dateTaken = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATE_TAKEN);
                int i_buckId = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.BUCKET_ID);
                int i_displayname = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DISPLAY_NAME);
                int i_bucket_displayname = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.BUCKET_DISPLAY_NAME);

                int imgId = cursor.getInt(i_imgId);
                String absPath = cursor.getString(i_absPath);
                Long dateTaken = cursor.getLong(i_dateTaken);
                String buckId = cursor.getString(i_buckId);
                String displayname = cursor.getString(i_displayname);
                String bucket_displayname = cursor.getString(i_bucket_displayname);

                ImageInfo imageInfo = new ImageInfo();
                imageInfo.setImgUrl(absPath);
                imageInfo.setBunketName(bucket_displayname);
                // Only the file path and album name are kept on each item; the id, date, bucket id
                // and file name are only logged.
                tempImageInfos.add(imageInfo);
                Log.d("gallery","imgId:"+imgId +"    absPath:" +absPath +"   dateTaken:" +dateTaken +"  buckId:"
                        +buckId +"  displayname:" +displayname +"  bucket_displayname:" +bucket_displayname);
            }


        }catch (IllegalArgumentException ex){
            // getColumnIndexOrThrow raises IllegalArgumentException for a missing column; rows
            // already added stay in the list and are still delivered.
            ex.printStackTrace();
        }finally {
            if (cursor != null){
                cursor.close();
            }
        }
    }

    public static void setSelectBucketId(String value){
        // Null is ignored, so the filter can only be cleared by passing "0".
        if(value != null){
            selectBucketId = value;
        }

    }
}
