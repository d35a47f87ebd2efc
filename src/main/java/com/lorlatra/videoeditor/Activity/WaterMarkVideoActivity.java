/*
 * Lets the user lay text, snap-text and emoji stickers over a video preview and burn them into the
 * video as one watermark image. Stickers are views inside frm_sticker. The click handlers open
 * dialogs whose listener objects are built with this activity. Choosing done in the menu starts
 * ExportVideoTask. On the UI thread it grabs a frame to size the overlay, captures frm_sticker,
 * then scales and saves it as temp.png. It then builds an FFmpeg watermark command in the
 * background and runs it when that finishes. Export only starts once watermarkfinalbitmap is
 * non-null.
 */
package com.lorlatra.videoeditor.Activity;

import Jni.FFmpegCmd;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.view.Display;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.AppPaths;
import com.ColorSwatchAdapter;
import com.FFmpegCommands;
import com.FFmpegExecListener;
import com.FontAdapter;
import com.LoadingListener;
import com.SmileyAdapter;
import com.SmileyDialog;
import com.SmileyDialogKeyListener;
import com.SmileyItemClickListener;
import com.SnapBgColorItemClickListener;
import com.SnapCancelClickListener;
import com.SnapColorClickListener;
import com.SnapDoneClickListener;
import com.SnapFontItemClickListener;
import com.SnapFontStyleClickListener;
import com.SnapGravityClickListener;
import com.SnapKeyboardClickListener;
import com.SnapTextColorItemClickListener;
import com.StickerOperationListener;
import com.StickerView;
import com.StringUtils;
import com.OpacityChangeListener;
import com.TextColorClickListener;
import com.TextColorItemClickListener;
import com.TextDialogKeyListener;
import com.TextDoneClickListener;
import com.TextFontItemClickListener;
import com.TextFontStyleClickListener;
import com.TextGravityClickListener;
import com.TextKeyboardClickListener;
import com.lorlatra.videoeditor.R;
import com.lorlatra.videoeditor.VideoTrim.VideoLibTrim;
import com.lorlatra.videoeditor.Views.CustomAdMobBanner;
import com.lorlatra.videoeditor.Views.HorizontalListView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

/**
 * Its fields are public and every listener here is constructed with a reference to this activity,
 * so any of them may read or change this state; onClick reassigns the dialog-related fields each
 * time a dialog opens.
 */
public class WaterMarkVideoActivity extends AppCompatActivity implements View.OnClickListener
{
	public Uri videoUri;
	public static final int UNSET = 0x00;
	/**
	 * Holds every sticker added through addSticker, in the order added; nothing in this class
	 * removes entries.
	 */
	public ArrayList<View> stickerViews;
	public InputMethodManager inputMethodManager;

	/**
	 * Container holding the stickers; what it draws at export time becomes the watermark overlay.
	 */
	public RelativeLayout frm_sticker;
	/**
	 * The sticker currently in edit mode, or null before the first one is added.
	 */
	public StickerView currentSticker;
	/**
	 * Snap-text label; the snap background option refuses to open while its text is empty.
	 */
	public TextView tv_snaptext;
	public LinearLayout emojiLayout, snapTextLayout, textLayout, snapBgLayout, colorListLayout, fontListLayout;
	public HorizontalListView snapColorList;
	public GridView colorGrid, fontGrid;
	public EditText textInput;
	public ImageView colorButton, fontStyleButton, keyboardButton, gravityButton, doneButton;
	public VideoLibTrim timeLine;
	public Dialog dialog;
	public Bitmap watermarkfinalbitmap;

	/**
	 * Read once when the activity object is constructed, so later changes to
	 * VideoEditorActivity.videoDuration do not reach this screen; it caps the timeline and may
	 * become the output duration.
	 */
	public float maxDuration = VideoEditorActivity.videoDuration;
	public ProgressDialog progressDialog;
	public String videopath, timestamp;
	public int selectedIndex = 0;

	/**
	 * Font file names handed to FontAdapter for the font grid in both text dialogs.
	 */
	public String[] fontFiles = new String[]{"font1.ttf", "font2.ttf", "font3.ttf", "font4.ttf", "font5.ttf", "font6.ttf", "font7.ttf", "font8.ttf", "font9.ttf", "font11.ttf", "font12.ttf", "font13.ttf", "font49.ttf", "font50.ttf"};
	public Typeface typeface;
	public SeekBar opacitySeekBar;

	public int selectedColor = Color.WHITE;
	public SmileyAdapter smileyAdapter;

	public WatermarkCallback emptyCallback = new WatermarkCallback()
	{ };

	/* Adds a bitmap as a new sticker on top of the video and makes it the one being edited. */
	public static void addSticker(WaterMarkVideoActivity activity, Bitmap bitmap)
	{
		StickerView stickerView = new StickerView(activity);
		stickerView.setBitmap(bitmap);
		stickerView.setOperationListener(new StickerOperationListener(activity));
		// MATCH_PARENT makes the sticker cover all of frm_sticker, so it is included whenever that
		// container is captured.
		activity.frm_sticker.addView(stickerView, new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
		activity.stickerViews.add(stickerView);
		// Taking the previous sticker out of edit mode before marking the new one means this
		// method leaves at most one sticker in edit mode.
		if (activity.currentSticker != null)
		{
			activity.currentSticker.setInEdit(false);
		}
		activity.currentSticker = stickerView;
		stickerView.setInEdit(true);
	}

	/**
	 * Sets the static VideoEditorActivity.isReady flag to true before the default back handling
	 * finishes this screen; the home menu item takes the same path.
	 */
	@Override
	public void onBackPressed()
	{
		VideoEditorActivity.isReady = true;
		super.onBackPressed();
	}

	/**
	 * Dispatches on the clicked view id. ll_Text and ll_snapText open the same full-screen text
	 * dialog layout but wire the Text* or Snap* listener families. ll_emoji opens a sticker grid
	 * dialog, and ll_snapBG shows the snap background panel. Each dialog branch replaces the
	 * dialog and control fields, so only the latest dialog's views are reachable.
	 */
	@Override
	public void onClick(View v_view) {
		if (v_view.getId() == R.id.ll_Text) {
			dialog = new Dialog(this);
			dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			dialog.setContentView(R.layout.dialog_text);
			dialog.getWindow()
					.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
			inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			// toggleSoftInput opens the keyboard so typing can start at once; because it toggles,
			// a keyboard already showing would be hidden instead.
			inputMethodManager.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
			// The same instance goes to the font, color and gravity listeners, so they all work on
			// one view that is not added to any layout here.
			final TextView textpreview = new TextView(this);
			textInput = (EditText) dialog.findViewById(R.id.edittext);
			textInput.requestFocus();
			fontListLayout = (LinearLayout) dialog.findViewById(R.id.lyfontlist);
			// The font and color panels start hidden; the font-style and color buttons carry their
			// own listeners.
			fontListLayout.setVisibility(View.GONE);
			fontGrid = (GridView) dialog.findViewById(R.id.gvfontlist);
			fontGrid.setAdapter(new FontAdapter(this, fontFiles));
			fontGrid.setOnItemClickListener(new TextFontItemClickListener(this, textpreview));
			colorListLayout = (LinearLayout) dialog
					.findViewById(R.id.lycolorlist);
			colorListLayout.setVisibility(View.GONE);
			colorGrid = (GridView) dialog.findViewById(R.id.gvcolorlist);
			// A fresh color list is built for each dialog, and the same list is passed as both
			// adapter arguments.
			ArrayList<Integer> usedColors = buildColorList();
			colorGrid.setAdapter(new ColorSwatchAdapter(this,
					getApplicationContext(),
					android.R.layout.simple_list_item_1, usedColors, usedColors));
			colorGrid
					.setOnItemClickListener(new TextColorItemClickListener(this,
							textpreview));
			keyboardButton = (ImageView) dialog.findViewById(R.id.iv_keyboard);
			keyboardButton.setOnClickListener(new TextKeyboardClickListener(this));
			fontStyleButton = (ImageView) dialog.findViewById(R.id.iv_fontstyle);
			fontStyleButton.setOnClickListener(new TextFontStyleClickListener(this));

			colorButton = (ImageView) dialog.findViewById(R.id.iv_color);
			colorButton.setOnClickListener(new TextColorClickListener(this));

			gravityButton = (ImageView) dialog.findViewById(R.id.iv_gravity);
			gravityButton.setOnClickListener(new TextGravityClickListener(this,
					textpreview));

			final TextView txtEnterTxt = (TextView) dialog
					.findViewById(R.id.txtEnteredText);
			// Drawing cache is enabled before the view reaches TextDoneClickListener, so a bitmap
			// of it can come from getDrawingCache.
			txtEnterTxt.setDrawingCacheEnabled(true);
			doneButton = (ImageView) dialog.findViewById(R.id.iv_done);

			doneButton
					.setOnClickListener(new TextDoneClickListener(this, txtEnterTxt));

			dialog.show();
			// The key listener is attached after show; the window size is then set by copying the
			// current attributes and forcing width and height to MATCH_PARENT so the dialog fills
			// the screen.
			dialog.setOnKeyListener(new TextDialogKeyListener(this));
			WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
			Window window = dialog.getWindow();
			layoutParams.copyFrom(window.getAttributes());
			layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
			layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT;
			window.setAttributes(layoutParams);
		} else if (v_view.getId() == R.id.ll_emoji) {
			Display display = getWindowManager().getDefaultDisplay();
			int deviceWidth = display.getWidth();
			int height = display.getHeight();
			// Landscape uses width / 2.1 and portrait uses height / 1.5. A 1080 x 1920 portrait
			// display gives 1280, and a 1920 x 1080 landscape one gives 914 after truncation.
			int deviceHeight = deviceWidth > height ? (int) (deviceWidth / 2.1)
					: (int) (height / 1.5);

			dialog = new SmileyDialog(this);
			dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			dialog.setContentView(R.layout.dialog_sticker);
			dialog.setCancelable(true);
			dialog.getWindow()
					.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
			((ViewGroup) dialog.getWindow().getDecorView()).getChildAt(0)
					.startAnimation(
							AnimationUtils.loadAnimation(this,
									R.anim.anim_slide_up));
			Window win = dialog.getWindow();
			// This FILL_PARENT size is overridden by the later setLayout(deviceWidth - 10,
			// deviceHeight), because only the last call counts; on a 1080 x 1920 portrait display
			// the dialog ends up 1070 x 1280.
			win.setLayout(WindowManager.LayoutParams.FILL_PARENT,
					WindowManager.LayoutParams.FILL_PARENT);
			// Clearing FLAG_DIM_BEHIND keeps the video screen undimmed behind the sticker panel.
			win.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
			dialog.getWindow().setLayout(deviceWidth - 10, deviceHeight);
			GridView grid = (GridView) dialog.findViewById(R.id.gridSmiley);
			// The adapter is created once in onCreate and reused by every emoji dialog.
			grid.setAdapter(smileyAdapter);
			dialog.show();
			dialog.setOnKeyListener(new SmileyDialogKeyListener(this));
			grid.setOnItemClickListener(new SmileyItemClickListener(this));
		} else if (v_view.getId() == R.id.ll_snapText) {
			dialog = new Dialog(this);
			dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			dialog.setContentView(R.layout.dialog_text);
			dialog.getWindow()
					.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
			inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			inputMethodManager.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
			final TextView textpreview = new TextView(this);
			textInput = (EditText) dialog.findViewById(R.id.edittext);
			textInput.requestFocus();
			fontListLayout = (LinearLayout) dialog.findViewById(R.id.lyfontlist);
			fontListLayout.setVisibility(View.GONE);
			fontGrid = (GridView) dialog.findViewById(R.id.gvfontlist);
			fontGrid.setAdapter(new FontAdapter(this, fontFiles));
			fontGrid.setOnItemClickListener(new SnapFontItemClickListener(this, textpreview));
			colorListLayout = (LinearLayout) dialog
					.findViewById(R.id.lycolorlist);
			colorListLayout.setVisibility(View.GONE);
			colorGrid = (GridView) dialog.findViewById(R.id.gvcolorlist);
			ArrayList<Integer> usedColors = buildColorList();
			colorGrid.setAdapter(new ColorSwatchAdapter(this,
					getApplicationContext(),
					android.R.layout.simple_list_item_1, usedColors, usedColors));
			colorGrid
					.setOnItemClickListener(new SnapTextColorItemClickListener(this,
							textpreview));

			keyboardButton = (ImageView) dialog.findViewById(R.id.iv_keyboard);
			keyboardButton
					.setOnClickListener(new SnapKeyboardClickListener(this));

			fontStyleButton = (ImageView) dialog.findViewById(R.id.iv_fontstyle);
			fontStyleButton
					.setOnClickListener(new SnapFontStyleClickListener(this));

			colorButton = (ImageView) dialog.findViewById(R.id.iv_color);
			colorButton.setOnClickListener(new SnapColorClickListener(this));

			gravityButton = (ImageView) dialog.findViewById(R.id.iv_gravity);
			gravityButton.setOnClickListener(new SnapGravityClickListener(this,
					textpreview));

			final TextView txtEnterTxt = (TextView) dialog
					.findViewById(R.id.txtEnteredText);
			txtEnterTxt.setDrawingCacheEnabled(true);
			doneButton = (ImageView) dialog.findViewById(R.id.iv_done);

			doneButton
					.setOnClickListener(new SnapDoneClickListener(this, txtEnterTxt));

			// No key listener is set on this dialog; the full-screen sizing that follows matches
			// the ll_Text branch.
			dialog.show();

			WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
			Window window = dialog.getWindow();
			layoutParams.copyFrom(window.getAttributes());
			layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
			layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT;
			window.setAttributes(layoutParams);
		} else if (v_view.getId() == R.id.ll_snapBG) {
			// Snap background needs existing snap text; with empty text only a toast appears and
			// the panel stays hidden.
			if (TextUtils.isEmpty(tv_snaptext.getText().toString())) {
				Toast.makeText(this, "First Add SnapText..",
						Toast.LENGTH_SHORT).show();
			} else {
				// The background panel is shown in place of ll_menu, and its listeners are
				// attached again each time this branch runs.
				findViewById(R.id.include_snapBg).setVisibility(View.VISIBLE);
				findViewById(R.id.ll_menu).setVisibility(View.GONE);
				snapColorList = (HorizontalListView) findViewById(R.id.gv_snapcolorlist);
				findViewById(R.id.btn_cancel_snapcolor).setOnClickListener(new SnapCancelClickListener(this));
				opacitySeekBar = (SeekBar) findViewById(R.id.seekbar_snapopacity);
				final ArrayList<Integer> usedColors = buildColorList();
				snapColorList.setAdapter(new ColorSwatchAdapter(this,
						getApplicationContext(), android.R.layout.simple_list_item_1,
						usedColors, usedColors));
				snapColorList
						.setOnItemClickListener(new SnapBgColorItemClickListener(this));
				// Opacity changes go to OpacityChangeListener, which is built with this activity
				// like the color listener.
				opacitySeekBar
						.setOnSeekBarChangeListener(new OpacityChangeListener(this));
			}
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_watermarkvideo);
		// The screen is kept on while this activity is visible.
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		ActionBar actionBar = getSupportActionBar();
		String title = getResources().getString(R.string.title_text_watermark);
		actionBar.setTitle(title);
		// A missing videofilename extra leaves videopath null, and Uri.parse then throws a
		// NullPointerException, so callers must always pass it.
		videopath = getIntent().getStringExtra("videofilename");

		videoUri = Uri.parse(videopath);

		stickerViews = new ArrayList();
		frm_sticker = (RelativeLayout) findViewById(R.id.frm_sticker);

		tv_snaptext = (TextView) findViewById(R.id.tv_snaptext);
		emojiLayout = (LinearLayout) findViewById(R.id.ll_emoji);
		emojiLayout.setOnClickListener(this);
		snapTextLayout = (LinearLayout) findViewById(R.id.ll_snapText);
		snapTextLayout.setOnClickListener(this);
		textLayout = (LinearLayout) findViewById(R.id.ll_Text);
		textLayout.setOnClickListener(this);

		snapBgLayout = (LinearLayout) findViewById(R.id.ll_snapBG);
		snapBgLayout.setOnClickListener(this);

		timeLine = (VideoLibTrim) findViewById(R.id.timeLine);

		// The timeline view is optional here; when present it gets the duration cap and the video
		// Uri.
		if (timeLine != null)
		{
			timeLine.setMaxDuration((int) maxDuration);
			timeLine.setVideoURI(videoUri);
			timeLine.setVideoInformationVisibility(true);
		}

		smileyAdapter = new SmileyAdapter(this);

		if (watermarkfinalbitmap != null)
		{
			watermarkfinalbitmap.recycle();
		}

		CustomAdMobBanner adMobBanner = (CustomAdMobBanner) findViewById(R.id.dAdLoadContent);
		// The dLoading view is visible while the banner loads and hidden again when loading
		// finishes.
		adMobBanner.setLoading(new LoadingListener()
		{
			@Override
			public void onLoadingStarted()
			{
				findViewById(R.id.dLoading).setVisibility(View.VISIBLE);
			}

			@Override
			public void onLoadingFinished()
			{
				findViewById(R.id.dLoading).setVisibility(View.GONE);
			}
		});
	}


	@Override
	public void onResume()
	{
		super.onResume();
	}

	/**
	 * Renders a view, including its background, into a bitmap.
	 */
	public static Bitmap captureView(View v)
	{
		Bitmap b;
		// A width or height of 0, as for a view not yet laid out, makes createBitmap throw
		// IllegalArgumentException, which ExportVideoTask catches.
		b = Bitmap.createBitmap(v.getWidth(), v.getHeight(),
				Bitmap.Config.ARGB_8888);
		Canvas c = new Canvas(b);
		// The background is drawn first so the view's content lands on top; with no background the
		// new ARGB_8888 bitmap stays transparent, so only the stickers show in the overlay.
		Drawable bgDrawable = v.getBackground();
		if (bgDrawable != null)
			bgDrawable.draw(c);
		else
			c.drawColor(Color.TRANSPARENT);
		v.draw(c);
		return b;
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu)
	{
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.menu, menu);
		return true;
	}

	/**
	 * Handles done and home, and returns true for every item, including ids it does not recognise.
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		switch (item.getItemId())
		{
			case R.id.done:

				if (watermarkfinalbitmap != null)
				{
					Date date = new Date();
					// The timestamp has the form hour-minute_day-month abbreviation, with the
					// month name taken from the default locale; it ends both output names.
					SimpleDateFormat dateFormat = new SimpleDateFormat("HH-mm_dd-MMM");
					timestamp = dateFormat.format(date);

					// When no output size has been set, outputWidth takes the duration cap and is
					// copied into outputDuration, which onPostExecute later passes to FFmpegCmd.
					if (AppPaths.outputHeight == 0 && AppPaths.outputWidth == 0)
					{
						AppPaths.outputWidth = maxDuration;
						AppPaths.outputHeight = 0;

						AppPaths.outputDuration = AppPaths.outputWidth;

					}

					// This name and path are provisional: ExportVideoTask.onPreExecute replaces
					// both with a Watermark_ name that includes the source file name.
					AppPaths.outputName = new StringBuilder("VidWatermark_")
							.append(timestamp)
							.toString();

					AppPaths.outputPath = StringUtils
							.concat(new StringBuilder()
									.append(AppPaths.editorDir), AppPaths.outputName, ".mp4");

					// The current sticker leaves edit mode before the task starts, because
					// onPreExecute captures frm_sticker as it is drawn at that moment.
					if (currentSticker != null)
					{
						currentSticker.setInEdit(false);
					}

					new ExportVideoTask().execute();

				} else
				{
					Toast.makeText(this, "Bitmap null", Toast.LENGTH_SHORT).show();
				}

				break;
			case android.R.id.home:
				onBackPressed();
		}
		return true;
	}

	/**
	 * Follows AsyncTask order. onPreExecute writes the overlay and output path on the UI thread,
	 * doInBackground only builds the command into cmd, and onPostExecute runs it. The cmd field is
	 * the hand-off between the last two steps.
	 */
	public class ExportVideoTask extends AsyncTask<String, Void, String>
	{
		public String[] cmd;
		public final WaterMarkVideoActivity activity = WaterMarkVideoActivity.this;

		@Override
		public void onPreExecute()
		{
			super.onPreExecute();
			progressDialog = new ProgressDialog(WaterMarkVideoActivity.this);
			progressDialog.setMessage("Watermark Video...");
			progressDialog.setIndeterminate(true);
			progressDialog.setCancelable(false);
			progressDialog.getWindow().setGravity(Gravity.CENTER);
			progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			progressDialog.show();
			try
			{
				// A frame from the video supplies its pixel size; a path with no readable frame
				// ends up in the catch below.
				MediaMetadataRetriever retriever = new MediaMetadataRetriever();
				retriever.setDataSource(videopath);
				Bitmap thumb = retriever.getFrameAtTime();
				retriever.release();

				Bitmap captured = captureView(frm_sticker);
				// The overlay is stretched to the frame size without filtering and without keeping
				// aspect ratio: a 1080 x 1500 sticker area on a 720 x 1280 video becomes 720 x
				// 1280.
				Bitmap scaled = Bitmap.createScaledBitmap(captured, thumb.getWidth(), thumb.getHeight(), false);
				saveTempBitmap(scaled);

			} catch (IllegalArgumentException | NullPointerException | IOException e)
			{
				// No overlay for this video (no frame, or an empty sticker area): nothing is
				// exported, so no earlier overlay can be used in its place.
				e.printStackTrace();
				progressDialog.dismiss();
				Toast.makeText(WaterMarkVideoActivity.this, R.string.error_something_goes_wrong, Toast.LENGTH_SHORT).show();
				// Once cancelled, AsyncTask skips onPostExecute; the naming steps below still run.
				cancel(true);
			}
			// For /sdcard/DCIM/clip.mkv the name becomes clip, giving
			// Watermark_clip_<timestamp>.mp4; clip.MP4 keeps its extension because the patterns
			// are case-sensitive.
			String filename = "Vid";

			try
			{
				// Each pattern removes its extension only at the end of the name. If anything
				// throws, the name stays "Vid".
				filename = new File(videopath).getName().replaceAll("\\.mp4$", "").replaceAll("\\.mkv$", "").replaceAll("\\.3gp$", "").replaceAll("\\.avi$", "").replaceAll("\\.vob$", "");

			} catch (Exception e)
			{

			}
			// The result has the form Watermark_<name>_<timestamp>, saved as .mp4 under editorDir.
			AppPaths.outputName = new StringBuilder()
					.append("Watermark_")
					.append(filename).append("_")
					.append(timestamp)
					.toString();

			// This path must be set here, before doInBackground reads it into the command.
			AppPaths.outputPath = StringUtils
					.concat(new StringBuilder()
							.append(AppPaths.editorDir), AppPaths.outputName, ".mp4");
		}

		/**
		 * Only builds the argument array; the params and return value are unused, and FFmpeg runs
		 * later from onPostExecute.
		 */
		@Override
		public String doInBackground(String... params)
		{
			String inputPath = videopath;
			// The logo must be the PNG written by saveTempBitmap. That method builds its folder
			// from Environment.getExternalStorageDirectory(), so AppPaths.storageRoot has to
			// resolve to the same folder.
			String logoPath = StringUtils.concat(new StringBuilder()
					.append(AppPaths.storageRoot)
					.append("/"), "Video Editor", "/temp/temp.png");

			cmd = FFmpegCommands.buildWatermarkCommand(inputPath, logoPath, AppPaths.outputPath);
			return null;
		}

		@Override
		public void onPostExecute(String s)
		{
			super.onPostExecute(s);
			// The FFmpegCmd instance is not kept after construction with outputDuration; exec is
			// called statically and reports to an FFmpegExecListener built with this task.
			new FFmpegCmd(AppPaths.outputDuration);
			FFmpegCmd.exec(cmd, new FFmpegExecListener(this));
		}
	}

	/**
	 * Writes the bitmap to Video Editor/temp/temp.png under external storage, creating folders as
	 * needed and replacing any earlier file.
	 */
	public static void saveTempBitmap(Bitmap bitmap)
	{
		String path = StringUtils.concat(new StringBuilder()
						.append(Environment.getExternalStorageDirectory().toString())
						.append("/")
				, "Video Editor", "/temp/");

		File fileDir = new File(path);
		if (!fileDir.exists())
		{
			fileDir.mkdirs();
		}
		String filename = "temp.png";

		File file = new File(fileDir, filename);
		// Deleting first means a failed write leaves no file rather than an older overlay.
		if (file.exists())
		{
			file.delete();
		}
		try (OutputStream outStream = new FileOutputStream(file))
		{
			// PNG is lossless, so the quality value 80 is ignored; write errors are only printed
			// and never reach the caller.
			bitmap.compress(Bitmap.CompressFormat.PNG, 80, outStream);
			outStream.flush();
		} catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	//****************************TExt Watermark************************************************
	public static int hsvToColor(float H, float S, float V)
	{
		float[] hsv = new float[3];
		hsv[0] = H;
		hsv[1] = S;
		hsv[2] = V;
		return Color.HSVToColor(255, hsv);
	}

	/**
	 * Builds swatches in a fixed order. First come 19 full colors for hues 0 to 360 in steps of
	 * 20, then three lighter tints per hue (57). Two darker shades per hue (38) follow, then greys
	 * from black upward. That makes 114 hued entries before the greys, with hues 0 and 360 present
	 * in every group.
	 */
	public static ArrayList<Integer> buildColorList()
	{
		ArrayList<Integer> colorList = new ArrayList<Integer>();
		for (int i = 0; i <= 360; i += 20)
		{
			colorList.add(hsvToColor(i, 1.0f, 1.0f));
		}
		for (int i = 0; i <= 360; i += 20)
		{
			colorList.add(hsvToColor(i, 0.25f, 1));
			colorList.add(hsvToColor(i, 0.5f, 1));
			colorList.add(hsvToColor(i, 0.75f, 1));
		}
		for (int i = 0; i <= 360; i += 20)
		{
			colorList.add(hsvToColor(i, 1.0f, 0.5f));
			colorList.add(hsvToColor(i, 1.0f, 0.75f));
		}
		// The float step accumulates rounding error, so whether a final grey at exactly 1.0 is
		// added depends on that error.
		for (float i = 0; i <= 1.0f; i += 0.1f)
		{
			colorList.add(hsvToColor(0.0f, 0.0f, i));
		}
		return colorList;
	}

	public interface WatermarkCallback
	{
	}
}
