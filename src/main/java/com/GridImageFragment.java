/*
 * Shows stored images in a grid and opens a full-width viewer dialog when a cell is tapped.
 * onCreateView picks the column count and dialog height from the screen size, then installs a
 * click listener whose dialog pages through AppPaths.imagePaths with a ViewPager that starts at
 * the tapped index. The arrow, delete and share buttons all act on the pager's current item, so
 * the shared static list must keep its order and size while the dialog is open. Deleting removes
 * the file and its MediaStore row, then rebuilds the grid adapter.
 */
package com;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.Display;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.lorlatra.videoeditor.R;

import java.io.File;

public class GridImageFragment extends Fragment {

    /**
     * Kept as a field so the delete handler can attach a fresh adapter after a file is removed.
     */
    public GridView gridView;
    /**
     * Replaced by a new instance after each delete.
     */
    public ImageGridAdapter adapter;
    /**
     * Dialog height in pixels, computed once in onCreateView and read on every grid click.
     */
    public int imageSize;

    @Override
    public View onCreateView(final LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        final View rootView = inflater.inflate(R.layout.fragment_imagetab,
                container, false);

        gridView = (GridView) rootView.findViewById(R.id.gridView2);
        Display screen = getActivity().getWindowManager().getDefaultDisplay();

        int width = screen.getWidth();

        // One column per 100dp of screen width, at most four
        int numCols = (int) (width / (getResources().getDisplayMetrics().density * 100));
        // Example: a 1080px-wide screen at density 3.0 gives 1080 / 300 = 3.6, which truncates to
        // 3 columns; wider screens are capped at 4.
        if (numCols > 4)
            numCols = 4;
        gridView.setNumColumns(numCols);

        adapter = new ImageGridAdapter(getActivity());
        gridView.setAdapter(adapter);

        Display display = getActivity().getWindowManager()
                .getDefaultDisplay();
        final int displayWidth = display.getWidth();
        int height = display.getHeight();

        // Example: a 1920x1080 landscape display gives 1920 / 2.1 = 914px, and a 1080x1920
        // portrait display gives 1920 / 1.5 = 1280px.
        int imgwidth = 0;

        // Dialog height depends on the orientation of the screen
        if (displayWidth > height) {
            imgwidth = (int) ((displayWidth) / 2.1);
        } else {
            imgwidth = (int) ((height) / 1.5);
        }
        imageSize = imgwidth;
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view,
                                    final int position, long id) {

                final Dialog dialog = new Dialog(getActivity());
                // The no-title feature has to be requested before setContentView.
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setContentView(R.layout.dialog_creationimage);
                dialog.setCancelable(true);
                dialog.show();
                // The dialog is sized after show(): it spans the display width minus 10px and is
                // imageSize tall.
                dialog.getWindow().setLayout(displayWidth - 10, imageSize);
                // The title is the path with every slash turned into a dot, e.g. /sdcard/a.png
                // becomes .sdcard.a.png. It is then cut to 20 characters plus an ellipsis when
                // longer.
                String title = AppPaths.imagePaths.get(position);
                title = title.replace("/", ".");
                final TextView videoTitle = (TextView) dialog
                        .findViewById(R.id.txtImageTitle);
                final ImageView share = (ImageView) dialog.findViewById(R.id.imgShare);
                ImageView deleteBtn = (ImageView) dialog.findViewById(R.id.btndeleteImage);
                final ViewPager viewpager = (ViewPager) dialog.findViewById(R.id.viewPager);
                final ImageView leftarrow = (ImageView) dialog.findViewById(R.id.left_arrow);
                final ImageView rightarrow = (ImageView) dialog.findViewById(R.id.right_arrow);
                Uri videoUri = Uri.parse(AppPaths.imagePaths.get(position));
                if (title.length() > 20) {
                    title = title.substring(0, 20) + "...";
                }
                videoTitle.setText(title);
                // The pager uses the same static list that the grid indexes, so the tapped grid
                // position is also the pager page.
                viewpager.setAdapter(new ImagePagerAdapter(getActivity(), AppPaths.imagePaths));
                viewpager.setCurrentItem(position);
                leftarrow.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        // Steps back one page; at page 0 it re-selects page 0, so the pager stays
                        // where it is.
                        int swipePosition = viewpager.getCurrentItem();
                        if (swipePosition > 0) {
                            swipePosition--;
                        } else if (swipePosition != 0) {
                            return;
                        }
                        viewpager.setCurrentItem(swipePosition);
                    }
                });
                rightarrow.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        // No upper bound is checked here; ViewPager clamps the index to its last
                        // page.
                        viewpager.setCurrentItem(viewpager.getCurrentItem() + 1);
                    }
                });
                // The page listener only fires on later page changes, so the arrows for the
                // starting page are set here.
                if (viewpager.getCurrentItem() == 0) {
                    leftarrow.setVisibility(View.GONE);
                } else if (viewpager.getCurrentItem() == AppPaths.imagePaths.size() - 1) {
                    rightarrow.setVisibility(View.GONE);
                }
                viewpager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                    public void onPageScrollStateChanged(int state) {
                    }

                    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                    }

                    // Arrows are hidden at the first and last page
                    public void onPageSelected(int pos) {
                        // Example with five images: page 0 hides left and shows right, page 4
                        // shows left and hides right, and pages 1 to 3 show both.
                        if (pos == 0) {
                            leftarrow.setVisibility(View.GONE);
                        } else if (pos == AppPaths.imagePaths.size() - 1) {
                            leftarrow.setVisibility(View.VISIBLE);
                            rightarrow.setVisibility(View.GONE);
                            return;
                        } else {
                            leftarrow.setVisibility(View.VISIBLE);
                        }
                        rightarrow.setVisibility(View.VISIBLE);
                    }
                });
                deleteBtn.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                        builder.setMessage("Do you really want to Delete?");
                        builder.setIcon(android.R.drawable.ic_dialog_alert);
                        CharSequence yes = builder.getContext().getText(android.R.string.yes);
                        builder.setPositiveButton(yes, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialogInterface, int which) {
                                // Every lookup re-reads the pager's current item, so the image on
                                // screen when Yes is tapped is the one deleted.
                                if (AppPaths.imagePaths.contains(AppPaths.imagePaths.get(viewpager.getCurrentItem()))) {
                                    // The MediaStore row whose _data column equals the path of the
                                    // image on screen is removed first, then the file itself.
                                    GridImageFragment.this.getActivity().getContentResolver().delete(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "_data=?", new String[]{AppPaths.imagePaths.get(viewpager.getCurrentItem())});
                                    AppPaths.deleteRecursively(new File(AppPaths.imagePaths.get(viewpager.getCurrentItem())));
                                    // The list is emptied and createFolder is called on
                                    // storageRoot/Video Editor/<snapshotFolderName>/ before a new
                                    // adapter is built, so the grid shows whatever the list holds
                                    // after that call.
                                    AppPaths.imagePaths.clear();
                                    AppPaths.createFolder(new File(StringUtils.concat(new StringBuilder().append(AppPaths.storageRoot).append("/").append("Video Editor").append("/"), AppPaths.snapshotFolderName, "/")));
                                    adapter = new ImageGridAdapter(getActivity());
                                    gridView.setAdapter(adapter);
                                    // Both the confirmation and the viewer dialog are closed here;
                                    // the viewer's pager adapter is not rebuilt.
                                    dialogInterface.dismiss();
                                    dialog.dismiss();
                                }
                            }
                        });
                        CharSequence no = builder.getContext().getText(android.R.string.no);
                        // A null listener means No only dismisses the confirmation.
                        builder.setNegativeButton(no, null);
                        builder.create().show();
                    }
                });
                share.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        // The file is shared as a content URI from the FileProvider whose
                        // authority is the package name plus .provider, so the receiving app gets
                        // no raw file path.
                        Uri imageUri = FileProvider.getUriForFile(getActivity(), getActivity().getPackageName() + ".provider", new File(AppPaths.imagePaths.get(viewpager.getCurrentItem())).getAbsoluteFile());
                        Intent intent = new Intent("android.intent.action.SEND");
                        intent.setType("image/*");
                        intent.putExtra("android.intent.extra.STREAM", imageUri);
                        startActivity(Intent.createChooser(intent, "Share Image using"));
                    }
                });
                dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                    @Override
                    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                        // Returning true consumes every key event; Back dismisses the dialog and
                        // other keys are ignored.
                        if (keyCode == KeyEvent.KEYCODE_BACK) {
                            dialog.dismiss();
                        }
                        return true;
                    }
                });
            }
        });
        return rootView;
    }
}
