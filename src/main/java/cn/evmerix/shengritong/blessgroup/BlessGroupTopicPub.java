/*
 * Screen for writing a post with up to nine photos. imageFiles always holds a placeholder at index
 * 0, and real images are added from index 1 as compressed copies of camera shots or gallery picks
 * in the disk cache. Publishing checks that the text is not blank, shows a progress dialog and
 * starts a background thread. uploadPost sends every image plus the text and the account token as
 * one multipart request and reports the result through the handler. Tag buttons put a topic prefix
 * at the start of the text, and one tag button shares the post through AppUtils.
 */
package cn.evmerix.shengritong.blessgroup;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.text.Editable;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import cn.evmerix.shengritong.R;
import cn.evmerix.shengritong.account.AccountUtils;
import cn.evmerix.shengritong.adapter.PhotoAdapter;
import cn.evmerix.shengritong.util.AppUtils;
import cn.evmerix.shengritong.util.FileUtils;
import cn.evmerix.shengritong.util.ToastUtil;
import cn.evmerix.shengritong.view.NoScrollGridView;

import com.androidquery.AQuery;

import java.io.File;
import java.io.IOException;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.entity.mime.MultipartEntity;
import app.http.entity.FileBody;
import org.apache.http.entity.mime.content.StringBody;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.protocol.HTTP;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

public class BlessGroupTopicPub extends Activity implements View.OnClickListener {
	Context         context;
	AQuery      viewHelper;
	PhotoAdapter    imageAdapter;
	/**
	 * Index 0 is a placeholder, so real photos sit at 1..size-1 and the photo count is size()-1.
	 */
	List<File>      imageFiles;
	AQuery      keyboardButton;          // 键盘按钮
	AQuery      contentTitle;            // 标题
	AQuery      cameraButton;            // 拍照按钮
	AQuery      galleryButton;
	NoScrollGridView imageGrid;
	AQuery      cancelButton;
	AQuery      publishButton;
	EditText        contentEdit;               // 内容输入框
	ProgressDialog  progressDialog;
	Animation       fadeInAnimation;
	ArrayList<String> tags;
	AlertDialog     dialog;
	/**
	 * While set, the back key and the left button leave edit mode instead of closing the screen.
	 */
	boolean         editMode = false;
	
	private Handler handler = new DismissProgressHandler(this);
	
	/**
	 * 从URI转化路径
	 */
	private File getFileFromUri(Uri uri){
		// The path is read from the media store's DATA column of the first row. The code assumes
		// the query returns at least one row.
		String[] projection = { MediaStore.Images.Media.DATA };
		Cursor cursor = managedQuery(uri, projection, null, null, null);
		int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
		cursor.moveToFirst();
		String path = cursor.getString(column_index);
		return new File(path);
	}
	/**
	 * 初始化视图控件
	 */
	private void initViews(){
		context            = this;
		viewHelper         = new AQuery(this);
		fadeInAnimation    = AnimationUtils.loadAnimation(context, 2130968583);
		cancelButton       = viewHelper.id(R.id.btn_menu_left).visibility(View.VISIBLE).visible().text("取消").clicked(BlessGroupTopicPub.this);
		publishButton      = viewHelper.id(R.id.btn_menu_right).visibility(View.VISIBLE).visible().text("发表").clicked(BlessGroupTopicPub.this);
		contentTitle       = viewHelper.id(R.id.title).text("发表内容");
		cameraButton       = viewHelper.id(R.id.footerbar_camera).clicked(BlessGroupTopicPub.this);
		galleryButton      = viewHelper.id(R.id.footerbar_gallery).clicked(BlessGroupTopicPub.this);
		keyboardButton     = viewHelper.id(R.id.footerbar_keyboard).clicked(this);
		viewHelper.find(R.id.footerbar_emotionktable).gone();
		viewHelper.find(R.id.footerbar_keyboard).clicked(this);
		progressDialog     = new ProgressDialog(context);
		progressDialog.setMessage("正在发送...");
		contentEdit        = ((EditText)viewHelper.find(R.id.et_content).getView());
		contentEdit.setOnClickListener(new TopicPubClickListener(this));
		
		viewHelper.find(R.id.tag1).clicked(this);
		viewHelper.find(R.id.tag2).clicked(this);
		viewHelper.find(R.id.tag3).clicked(this);
		viewHelper.find(R.id.tag4).clicked(this);
		viewHelper.find(R.id.tag5).clicked(this);
		imageFiles         = new ArrayList<File>();
		// Fills index 0 so that real photos start at 1. publish, uploadPost and the cache file
		// names all depend on this offset.
		imageFiles.add(new File(""));
		imageAdapter       = new PhotoAdapter(context, imageFiles);
		imageGrid		   = (NoScrollGridView)viewHelper.find(R.id.gv_imageset).getView();
		
		// tag初始化
		tags               = new ArrayList<String>();
		// The same adapter instance is replaced in onActivityResult, so the grid always shows the
		// current imageFiles list.
		viewHelper.find(R.id.gv_imageset).adapter(imageAdapter).itemClicked(new ImageItemClickListener(this));//设置了适配器和监听器
		// 图片编辑
		viewHelper.find(R.id.gv_imageset).getGridView().setOnItemLongClickListener(new ImageItemLongClickListener(this));
	}
	/**
	 * 添加图片到上传列表，并压缩到文件夹
	 * imageFiles的第一张图片是add的那张图片
	 */
	private void addImage(File file){
		// The name uses the current photo count. With only the placeholder present, size is 1 and
		// the file is upload_0.png. The next photo becomes upload_1.png, so names never clash in
		// one session.
		File newFile      = FileUtils.createFile(AppUtils.getDiskCacheDir(context) + "/upload_" + (imageFiles.size()-1) + ".png");
		try {
			// Only the compressed result is copied. If the copy throws, the photo is not added and
			// the list stays unchanged.
			org.apache.commons.io.FileUtils.copyFile(FileUtils.compressImage(context, file), newFile);
			imageFiles.add(newFile);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	/**
	 * 分享文字，有图片时附带第一张图片
	 */
	private void publish(){
		// A size above 1 means at least one real photo exists. Only the first one (index 1) goes
		// with the shared text.
		if(imageFiles.size() > 1){
			AppUtils.shareWithImage(context, contentEdit.getText().toString(), Uri.fromFile(imageFiles.get(1)));
		}else{
			AppUtils.shareText(context, contentEdit.getText().toString());
		}
	}
	private void addImageFromUri(Uri uri){
		// Same naming and compression as addImage, but the source file is first resolved from the
		// gallery's content URI.
		File newFile = FileUtils.createFile(AppUtils.getDiskCacheDir(context) + "/upload_" + (imageFiles.size()-1) + ".png");
		try {
			org.apache.commons.io.FileUtils.copyFile(FileUtils.compressImage(context, getFileFromUri(uri)), newFile);
			imageFiles.add(newFile);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	/**
	 * 滚动到顶部并获得焦点
	 */
	private void scrollToTopAndFocus(){
		contentEdit.scrollTo(0, 0);
		showKeyboard();
		viewHelper.find(R.id.footerbar_emotionktable).gone();
		contentEdit.requestFocus();
	}
	/**
	 * 隐藏输入法
	 */
	private void hideKeyboard() {
		((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(contentEdit.getWindowToken() , 0);
	}
	/**
	 * 开启输入法
	 */
	final void showKeyboard() {
	    contentEdit.requestFocus();
	    ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
	}
	
	/**
	 * 上传图片和文字
	 */
	final void uploadPost(){
		HttpClient client = new DefaultHttpClient();
		// The server base can be overridden by the app.server system property, and the endpoint
		// path is appended to it.
		HttpPost   post   = new HttpPost(System.getProperty("app.server", "https://www.festapp.example/app/index.php/") + "Blessing/post");
		post.addHeader("charset", HTTP.UTF_8);
		MultipartEntity multipartEntity = new MultipartEntity();
		// Starts at 1 to skip the placeholder. Parts are named image1..imageN, one for each real
		// photo, in the order they were added.
		for(int i = 1;i < imageFiles.size();i++){
			multipartEntity.addPart("image"+i, new FileBody(imageFiles.get(i), "image/png", HTTP.UTF_8));
			System.out.println("image"+i+"    "+imageFiles.get(i).getAbsolutePath());
		}
		multipartEntity.addPart("content", StringBody.create(contentEdit.getText().toString(),"text/plain",Charset.forName("UTF-8")));
		multipartEntity.addPart("token", StringBody.create(AccountUtils.getActiveToken(),"text/plain",Charset.forName("UTF-8")));
		post.setEntity(multipartEntity);
		HttpResponse response;
		try {
			response = client.execute(post);
			if(HttpStatus.SC_OK == response.getStatusLine().getStatusCode()){
				HttpEntity resEntity = response.getEntity();
				String reply = EntityUtils.toString(resEntity);// httpclient自带的工具类读取返回数据
				// status 0 is the server's success; any other status refused the post
				if(multipartEntity != null && new JSONObject(reply).optInt("status", -1) == 0) {
					System.out.println(multipartEntity.getContentLength());
					System.out.println(reply);
					// Message 1 is sent only on success. Any other outcome, including exceptions
					// and non-200 codes, falls through to message 2 below.
					handler.sendEmptyMessage(1);
					setResult(RESULT_OK);
					AppUtils.goBack(context);
					// The finally block still runs after this return, so the connection manager is
					// shut down on success as well.
					return;
				}
			}
		} catch (ClientProtocolException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (JSONException e) {
			e.printStackTrace();
		}finally{
			// 关闭连接
			client.getConnectionManager().shutdown();
		}
		// 发送失败：关闭进度框并提示
		handler.sendEmptyMessage(2);
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
		// Request 100 is the gallery pick. The adapter is rebuilt even when the pick was cancelled
		// (data is null), which only redraws the same list.
		case 100:
			if(data != null){
				addImageFromUri(data.getData());
			}
			imageAdapter = new PhotoAdapter(context, imageAdapter.getPhotos());
			imageGrid.setAdapter(imageAdapter);
			break;

		case 101:
			if(resultCode == RESULT_OK){
				// Request 101 is the camera shot. The camera was told to write to temp.png, and
				// that file is then compressed into the next upload_n.png.
				addImage(FileUtils.createFile(AppUtils.getDiskCacheDir(context) + "/temp.png"));
				imageAdapter = new PhotoAdapter(context, imageAdapter.getPhotos());
				imageGrid.setAdapter(imageAdapter);
			}
			break;
			
		default:
			break;
		}
		// The superclass is called for every request code, after the image handling above.
		super.onActivityResult(requestCode, resultCode, data);
	}
	
	@Override
	public void onBackPressed() {
		if(editMode){
			editMode = false;
			// Turning selection off and redrawing returns the grid to normal display, and the item
			// click listener is set again so taps add photos again.
			imageAdapter.setSelecting(editMode);
			imageAdapter.notifyDataSetChanged();
			ToastUtil.show("退出编辑模式", context);
			viewHelper.id(R.id.btn_menu_left).text("取消");
			viewHelper.find(R.id.gv_imageset).getGridView().setOnItemClickListener(new ImageItemClickListener(this));
		}else{
			super.onBackPressed();
		}
	}
	@Override
	public void onClick(View v) {
		int id = v.getId();
		Editable edit = contentEdit.getEditableText();
		switch (id) {
		case R.id.btn_menu_left:
			// The left button acts like back: it first leaves edit mode, and it closes the screen
			// only when edit mode is already off.
			if(editMode){
				editMode = false;
				imageAdapter.setSelecting(editMode);
				imageAdapter.notifyDataSetChanged();
				ToastUtil.show("退出编辑模式", context);
				viewHelper.id(R.id.btn_menu_left).text("取消");
				viewHelper.find(R.id.gv_imageset).getGridView().setOnItemClickListener(new ImageItemClickListener(this));
			}else{
				AppUtils.goBack(context);
			}
			break;
		case R.id.btn_menu_right:
			// Whitespace-only text counts as empty, so nothing is sent and no thread is started.
			if(contentEdit.getText().toString().trim().length() == 0){
				ToastUtil.show("请输入您要分享的信息", context);
				break;
			}
			progressDialog.show();
			new Thread(new PublishRunnable(this)).start();
			break;

		case R.id.footerbar_keyboard:
			hideKeyboard();
			viewHelper.find(R.id.footerbar_emotionktable).visible();
			break;
		case R.id.footerbar_camera:
			// A size below 10 means at most 8 real photos so far, which leaves room for a ninth.
			// At size 10 (the placeholder plus 9 photos) the request is refused.
			if(imageFiles.size() < 10){
				Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
				// 指定调用相机拍照后照片的储存路径
				File outfile  = FileUtils.createFile(AppUtils.getDiskCacheDir(context) + "/temp.png");
				if (outfile != null) {
					intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(outfile));
				}
				((Activity)context).startActivityForResult(intent, 101);
			} else {
				ToastUtil.show("图片数量不能超过9张", context);
			}
			break;
		case R.id.footerbar_gallery:
			if(imageFiles.size() < 10){
				Intent intent = new Intent(Intent.ACTION_PICK,null);
				intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
				intent.putExtra("output", AppUtils.getDiskCacheDir(context)+"/temp.png");
				((Activity)context).startActivityForResult(intent, 100);
			} else {
				ToastUtil.show("图片数量不能超过9张", context);
			}
			break;
		case R.id.tag1:
			// Each tag is 5 characters long. If the text is longer than 5 and starts with #, the
			// first 5 characters are treated as an existing tag and replaced: "#聊节日#hi" becomes
			// "#同生缘#hi". Text of 5 characters or fewer always gets the tag inserted in front, even
			// when it is already a tag.
			if(contentEdit.getText().toString().length() > 5){
				if(!contentEdit.getText().toString().startsWith("#")){
					edit.insert(0, "#同生缘#");
				}else{
					edit.replace(0, 5, "#同生缘#");
				}
			}else{
				edit.insert(0, "#同生缘#");
			}
			// Moves the view to the inserted prefix, hides the emotion table and brings back the
			// keyboard.
			scrollToTopAndFocus();
			break;
		case R.id.tag2:
			if(contentEdit.getText().toString().length() > 5){
				if(!contentEdit.getText().toString().startsWith("#")){
					edit.insert(0, "#聊节日#");
				}else{
					edit.replace(0, 5,  "#聊节日#");
				}
			}else{
				edit.insert(0, "#聊节日#");
			}
			scrollToTopAndFocus();
			break;
			
		case R.id.tag3:
			if(contentEdit.getText().toString().length() > 5){
				if(!contentEdit.getText().toString().startsWith("#")){
					edit.insert(0, "#晒礼物#");
				}else{
					edit.replace(0, 5,  "#晒礼物#");
				}
			}else{
				edit.insert(0, "#晒礼物#");
			}
			scrollToTopAndFocus();
			break;
		case R.id.tag4:
			if(contentEdit.getText().toString().length() > 5){
				if(!contentEdit.getText().toString().startsWith("#")){
					edit.insert(0, "#聊星座#");
				}else{
					edit.replace(0, 5,  "#聊星座#");
				}
			}else{
				edit.insert(0, "#聊星座#");
			}
			scrollToTopAndFocus();
			break;
		case R.id.tag5:
			// This tag does not add a prefix. It hands the text, and the first photo if there is
			// one, to the system share flow.
			publish();
			break;
		default:
			break;
		}
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(2130903053);
		// initViews assigns every field that the click and result handlers use, so it has to run
		// before any user interaction.
		initViews();
	}
}
