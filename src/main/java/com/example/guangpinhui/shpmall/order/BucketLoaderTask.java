/*
 * Reads MediaStore's external images in the background and turns them into one BucketInfo per
 * album bucket. Only images larger than 10*1024 = 10240 bytes are counted. Each BucketInfo carries
 * the bucket's name, its id, one image's path and id, and its image count. doInBackground fills
 * two field lists in step, and onPostExecute passes both to the listener on the UI thread.
 */
package com.example.guangpinhui.shpmall.order;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.os.AsyncTask;
import android.provider.MediaStore;
import android.util.Log;

import com.example.guangpinhui.shpmall.entity.BucketInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述: 异步加载获取相册信息任务类
 */

public class BucketLoaderTask extends AsyncTask {

	private Context mContext;
	private BucketLoaderListener mListener;
	/**
	 * bucketIds and bucketInfoList grow together, so index i in one matches index i in the other.
	 */
	private List<String> bucketIds = new ArrayList<String>();
	private List<BucketInfo> bucketInfoList = new ArrayList<BucketInfo>();

	public interface BucketLoaderListener {
		public void onLoaderFinish(List<String> bucketIds, List<BucketInfo> bucketInfoList);
	}

	public BucketLoaderTask(Context context, BucketLoaderListener listener) {
		this.mContext = context;
		this.mListener = listener;
	}

	@Override
	protected Object doInBackground(Object[] params) {
		ContentResolver cr = mContext.getContentResolver();
		// The count(*) column only works because the selection ends in GROUP BY bucket id; each
		// row's count is the number of images in that bucket.
		String[] projection = { "count(*)", MediaStore.Images.Media.BUCKET_DISPLAY_NAME,
				MediaStore.Images.Media.BUCKET_ID, MediaStore.Images.Media.DATA,
				MediaStore.Images.Media._ID };
		// the closing parenthesis and trailing comment turn the selection into a GROUP BY clause
		String where = "_size > 10*1024) group by "
				+ MediaStore.Images.Media.BUCKET_ID + "-- (";

		Cursor bucketCs = null;

		try {
			bucketCs = cr.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
					projection, where, null, null);
			// If the query returns a null cursor, the loop never runs and the listener gets two
			// empty lists.
			while (bucketCs != null && bucketCs.moveToNext()) {

				int i_countId = bucketCs.getColumnIndexOrThrow("count(*)");
				int i_bucketNameId = bucketCs
						.getColumnIndexOrThrow(MediaStore.Images.Media.BUCKET_DISPLAY_NAME);
				int i_bucketIdId = bucketCs
						.getColumnIndexOrThrow(MediaStore.Images.Media.BUCKET_ID);

				// In a grouped row, SQLite takes DATA and _ID from one row of the group, so the
				// path and id stand for a single image of the bucket.
				int i_column_index = bucketCs
						.getColumnIndex(MediaStore.Images.Media.DATA);
				int i_id = bucketCs.getColumnIndexOrThrow(MediaStore.Images.Media._ID);

				String bucketName = bucketCs.getString(i_bucketNameId);
				String bucketId = bucketCs.getString(i_bucketIdId);
				String absPath = bucketCs.getString(i_column_index);
				String imgId = bucketCs.getString(i_id);
				int count = bucketCs.getInt(i_countId);
				
				BucketInfo bucketInfo = new BucketInfo(bucketName, bucketId, absPath, imgId, count);
				Log.d("jdoe bucketinfo", bucketInfo.toString());
				
				this.bucketIds.add(bucketId);
				
				this.bucketInfoList.add(bucketInfo);
			}
		} catch (IllegalArgumentException iae) {
			iae.printStackTrace();
		} finally {
			// Closes the cursor on both the normal and the exception path.
			if (bucketCs != null) {
				bucketCs.close();
			}
		}
		return null;
	}

	@Override
	protected void onPostExecute(Object o) {
		super.onPostExecute(o);
		
		// Runs on the UI thread after doInBackground and hands over the field lists themselves,
		// which may be empty.
		this.mListener.onLoaderFinish(bucketIds, bucketInfoList);
		
	}

}
