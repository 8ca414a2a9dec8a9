/*
 * Lists the downloads for one category in a ListView backed by SQLite, where the category comes
 * from the title view's tag. onCreateView opens the database, builds that category's header of
 * catalog links and fills the adapter from downloadModel. Row buttons open PDFs or ask for a
 * permission through this fragment, and category buttons expand or collapse their child rows
 * through onButtonClick. onResume deletes a file recorded in shared preferences, onPause reloads
 * the adapter, and onDestroyView closes the databases opened for the view.
 */
package jp.co.zennolor.panasonicavc.view.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteCursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.io.File;
import java.util.ArrayList;

import jp.co.zennolor.panasonicavc.PdfIntentFactory;
import jp.co.zennolor.panasonicavc.R;
import jp.co.zennolor.panasonicavc.analytics.AnalyticsEventFactory;
import jp.co.zennolor.panasonicavc.entity.DownloadBindData;
import jp.co.zennolor.panasonicavc.model.sqlite.DownloadModel;
import jp.co.zennolor.panasonicavc.sqlite.DBSQLite;
import jp.co.zennolor.panasonicavc.view.PermissionAcquisition;
import jp.co.zennolor.panasonicavc.view.PermissionCompat;
import jp.co.zennolor.panasonicavc.view.activity.DownloadsActivity;
import jp.co.zennolor.panasonicavc.view.adapter.DownloadAdapter;
import jp.co.zennolor.panasonicavc.view.custom.CategoryButton;

public class DownloadsListFragment extends BaseFragment {
    /**
     * headerContainer receives one of three catalog headers in setupHeader, and message is the
     * empty-list text.
     */
    @BindView(R.id.container_header) protected FrameLayout headerContainer;
    @BindView(R.id.search_msg) TextView message;

    private View rootView;
    /**
     * Opened writable in onCreateView and closed in onDestroyView, and downloadModel queries
     * through it, so a recreated view opens a fresh one.
     */
    private SQLiteDatabase database;
    private DownloadModel downloadModel;
    private ArrayList<DownloadBindData> downloadList;
    /**
     * Holds a string resource id taken from the title view's tag; it selects both the header and
     * the database rows.
     */
    private int category;
    private DownloadAdapter adapter;
    /**
     * The action waiting on a permission request with code 1; only one is held, so a second
     * request before the result replaces the first.
     */
    private Runnable pendingPermissionAction;

    View.OnKeyListener keyListener = new View.OnKeyListener() {
        @Override
        public boolean onKey(View v, int keyCode, KeyEvent event) {
            boolean handled = false;
            // Only the back key's ACTION_DOWN is consumed; its ACTION_UP and every other key
            // return false and pass on.
            if ((event.getKeyCode() == KeyEvent.KEYCODE_BACK) && (event.getAction() == KeyEvent.ACTION_DOWN)) {
                // Back switches the host to tab 0 rather than finishing, and the cast throws
                // ClassCastException if the host is any other activity.
                DownloadsActivity activity = (DownloadsActivity) getActivity();
                activity.showTab(0);
                handled = true;
            }
            return handled;
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        //inflate layout, bind views and get database instance
        rootView = inflater.inflate(R.layout.fragment_downloads_list, container, false);
        ButterKnife.bind(this, rootView);

        DBSQLite sqLite = new DBSQLite(getActivity().getApplicationContext());
        database = sqLite.getWritableDatabase();

        TextView title = (TextView) getActivity().findViewById(R.id.textTitle);
        // The tag must be an Integer string resource id; a missing tag makes the unboxing cast
        // throw NullPointerException.
        category = (int)title.getTag();
        downloadModel = new DownloadModel(database);

        setupHeader(category);

        // keyboard control
        rootView.setFocusableInTouchMode(true);
        // Without focus the root never receives key events, so keyListener's back handling would
        // not run.
        rootView.requestFocus();
        rootView.setOnKeyListener(keyListener);

        //Get list View
        ListView listView = (ListView)rootView.findViewById(R.id.listView);
        downloadList = new ArrayList<>();
        //Get data from DB
        SQLiteCursor cursor = downloadModel.getDownloadsByTitle(category);
        // The adapter is only built when there are rows. Otherwise the empty message shows and
        // adapter stays null, which onResume() and onPause() check for.
        if (cursor != null && cursor.getCount() > 0) {
            while (cursor.moveToNext()) {
                // Column 2 must hold the kind as a numeric string, or parseInt throws
                // NumberFormatException; the "down" state marks the row collapsed, as
                // onButtonClick expands rows in that state.
                int kind = Integer.parseInt(cursor.getString(2));
                downloadList.add(new DownloadBindData(kind, cursor.getString(0), "down"));
            }

            adapter = new DownloadAdapter(getActivity().getApplicationContext(), downloadList, getLoaderManager(), category);
            adapter.setFragmentManager(getFragmentManager());
            adapter.setPermissionAcquisition(new PermissionAcquisition() {
                @Override
                public void requestPermission(String permission, Runnable runnable) {
                    // Stored before the request so onRequestPermissionsResult can run it once the
                    // grant arrives.
                    pendingPermissionAction = runnable;
                    PermissionCompat.requestPermission(DownloadsListFragment.this, permission, 1);
                }
            });
            adapter.setOnViewButtonClickListener(new DownloadAdapter.OnViewButtonClickListener() {
                @Override
                public void onClick(String filename) {
                    DownloadsListFragment.this.openPdf(filename);
                }
            });

            listView.setAdapter(adapter);
        } else {
            message.setVisibility(View.VISIBLE);
        }
        if (cursor != null) {
            cursor.close();
        }

        return rootView;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Codes other than 1 go to the superclass, so other requests keep their normal handling.
        if (requestCode == 1) {
            if (PermissionCompat.allGranted(permissions, grantResults)) {
                // The pending action is cleared before it runs, so an action that asks for another
                // permission keeps its new pending action; a denial just drops it.
                Runnable runnable = pendingPermissionAction;
                pendingPermissionAction = null;
                if (runnable != null) {
                    runnable.run();
                }
            } else {
                pendingPermissionAction = null;
            }
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        // The "pdfDownload" key holds the path of a file recorded during a download, and an empty
        // string means nothing is waiting to be removed.
        SharedPreferences preferences = getActivity().getSharedPreferences("data", Context.MODE_PRIVATE);
        String fileName = preferences.getString("pdfDownload", "");
        Log.i("test", fileName);
        if (!"".equals(fileName)) {
            //Delete the file recorded when downloading
            File file = new File(fileName);
            // The result of delete is ignored, so the key is reset even when the file was already
            // gone; commit writes synchronously, so a later onResume does not try again.
            file.delete();
            //delete done
            preferences.edit().putString("pdfDownload", "").commit();
            Log.i("test", "削除完了");
            //Update list (a category with no rows has no adapter)
            if (adapter != null) {
                adapter.clearData();
            }
        }
    }

    /**
     * Toggles a category row: a "down" row gets the product rows for its kind inserted just below
     * it and its arrow turned up, while an "up" row has rows removed and its arrow turned down.
     * For a button with index 3, rows go in at position 4.
     */
    public void onButtonClick(View view){
        if (view instanceof CategoryButton) {
            CategoryButton categoryButton = (CategoryButton)view;
            int index = categoryButton.index + 1;
            DownloadBindData data = categoryButton.downloadBindData;

            // The arrow is a sibling view, so the button's parent must be a RelativeLayout that
            // contains imgArrow.
            RelativeLayout relativeLayout = (RelativeLayout)view.getParent();
            ImageView arrow = (ImageView)relativeLayout.findViewById(R.id.imgArrow);

            // The kind is passed as a string, and the query is also limited to the current
            // category.
            SQLiteCursor cursor = downloadModel.getDownloadsForProduct(String.valueOf(data.kind), category);
            Log.i("test", data.title + " : " + String.valueOf(cursor.getCount()));

            try {
                while (cursor.moveToNext()){
                    if ("down".equals(data.arrowState)) {
                        DownloadBindData bindData = new DownloadBindData(cursor.getString(0), cursor.getString(1), "down");
                        adapter.insert(bindData, index);
                    } else {
                        // The collapse count comes from the same query as expanding, so it removes
                        // as many entries as expanding inserted.
                        adapter.remove(downloadList.get(index));
                        adapter.notifyDataSetChanged();
                    }
                }
            } catch (Exception e){
                // A failure while walking the cursor is printed and swallowed, and the arrow state
                // below still toggles.
                e.printStackTrace();
            } finally {
                // closed with no rows or after an exception as well
                cursor.close();
            }
            // The state flips even when the query returned no rows, so an empty kind still
            // alternates up and down.
            if ("down".equals(data.arrowState)) {
                arrow.setImageResource(R.drawable.btn_arrow_up);
                data.setArrowState("up");
            } else {
                arrow.setImageResource(R.drawable.btn_arrow_down);
                data.setArrowState("down");
            }
        }
    }

    @Override
    public void onPause() {
        // reload the download information
        if (null != adapter) {
            // Runs before super.onPause(), so the adapter refreshes its data each time the
            // fragment leaves the foreground.
            adapter.reloadData();
        }
        super.onPause();
    }

    @Override
    public void onDestroyView() {
        // the databases opened in onCreateView: this fragment's and the adapter's
        database.close();
        if (null != adapter) {
            adapter.closeDatabase();
        }
        super.onDestroyView();
    }

    private void setupHeader(int category) {
        // The header is only built while getContext() returns a context.
        Context context = getContext();

        if (context != null) {
            // Clearing first keeps a recreated view from stacking a second header in the
            // container.
            headerContainer.removeAllViews();
            // Categories other than the three catalog titles get no header, which leaves the
            // container empty.
            switch (category) {
                case R.string.title_fragment_pj_catalog:
                    setupPjHeader(context);
                    break;
                case R.string.title_fragment_pd_catalog:
                    setupPdHeader(context);
                    break;
                case R.string.title_fragment_pa_catalog:
                    setupPaHeader(context);
                    break;
            }
        }
    }

    private void setupPjHeader(Context context) {
        // With a root given, View.inflate attaches the layout to headerContainer and returns the
        // container, so findViewById searches the new header.
        View header = View.inflate(context, R.layout.view_pj_catalog_header, headerContainer);
        header.findViewById(R.id.text_lineup_catalog).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each link sends its analytics event before opening the PDF, and trackEvent skips
                // the event when there is no activity.
                trackEvent(AnalyticsEventFactory.pjLineupCatalogEvent());
                openPdf("http://www.catalogs.example/filedownloads/pj/PJ_lineup_G45.pdf");
            }
        });
        header.findViewById(R.id.text_quick_reference).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                trackEvent(AnalyticsEventFactory.pjQuickReferenceEvent());
                openPdf("http://www.catalogs.example/filedownloads/pj/quick_reference_cat_en.pdf");
            }
        });
    }

    private void setupPdHeader(Context context) {
        View header = View.inflate(context, R.layout.view_pd_catalog_header, headerContainer);
        header.findViewById(R.id.text_lineup_catalog_g).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The US and global links share event methods and differ only in the CatalogLocale
                // argument.
                trackEvent(AnalyticsEventFactory.pdLineupCatalogEvent(AnalyticsEventFactory.CatalogLocale.Global));
                openPdf("http://www.catalogs.example/filedownloads/fp/lineup2019_g.pdf");
            }
        });
        header.findViewById(R.id.text_quick_reference_g).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                trackEvent(AnalyticsEventFactory.pdQuickReferenceEvent(AnalyticsEventFactory.CatalogLocale.Global));
                openPdf("http://www.catalogs.example/filedownloads/fp/QuickReference.pdf");
            }
        });
        header.findViewById(R.id.text_lineup_catalog_us).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                trackEvent(AnalyticsEventFactory.pdLineupCatalogEvent(AnalyticsEventFactory.CatalogLocale.US));
                openPdf("http://www.catalogs.example/filedownloads/fp/lineup2019_us.pdf");
            }
        });
        header.findViewById(R.id.text_quick_reference_us).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                trackEvent(AnalyticsEventFactory.pdQuickReferenceEvent(AnalyticsEventFactory.CatalogLocale.US));
                openPdf("http://www.catalogs.example/filedownloads/fp/QuickReference_us.pdf");
            }
        });
    }

    private void setupPaHeader(Context context) {
        View header = View.inflate(context, R.layout.view_pa_catalog_header, headerContainer);
        header.findViewById(R.id.text_product_lineup).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                trackEvent(AnalyticsEventFactory.proavProductLineupEvent());
                openPdf("http://www.catalogs.example/filedownloads/pav/Lineup.pdf");
            }
        });
        header.findViewById(R.id.text_system_lineup).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                trackEvent(AnalyticsEventFactory.proavSystemLineupEvent());
                openPdf("http://www.catalogs.example/filedownloads/pav/Lineup_camera_switcher.pdf");
            }
        });
    }

    /**
     * Takes both remote URLs from the headers and file names from the adapter. Does nothing when
     * getContext() returns null.
     */
    private void openPdf(String filename) {
        Context context = getContext();

        if (context != null) {
            Intent intent = PdfIntentFactory.createPdfIntent(context, filename);
            startActivity(intent);
        }
    }
}
