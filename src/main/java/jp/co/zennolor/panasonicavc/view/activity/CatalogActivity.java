/*
 * Lists the saved catalog PDFs from the SQLite catalog table and lets the user open, delete or
 * search them. onCreate opens a writable database, kept until onDestroy, and reads every row from
 * Catalog.queryCatalogs into the pdfs list that backs the adapter. When there are no rows it shows
 * a message instead of the list. A tap opens the file of that name from the public Downloads
 * folder through a FileProvider URI in an outside viewer. A long press parses the row's tag for a
 * category and id and asks before deleting. The title bar callbacks start the favorites, news and
 * search screens and toggle a search bar, whose state is kept in searchHidden.
 */
package jp.co.zennolor.panasonicavc.view.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.sqlite.SQLiteCursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.content.FileProvider;
import android.util.Log;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SearchView;
import android.widget.TextView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import jp.co.zennolor.panasonicavc.R;
import jp.co.zennolor.panasonicavc.commons.Language;
import jp.co.zennolor.panasonicavc.entity.Pdf;
import jp.co.zennolor.panasonicavc.interfaces.OnOkBtnClickListener;
import jp.co.zennolor.panasonicavc.model.sqlite.Catalog;
import jp.co.zennolor.panasonicavc.sqlite.DBSQLite;
import jp.co.zennolor.panasonicavc.view.adapter.CatalogListCustomAdapter;

public class CatalogActivity extends BaseActivity implements AdapterView.OnItemClickListener,
        AdapterView.OnItemLongClickListener, OnOkBtnClickListener {

    public Catalog catalog;
    public Language language;

    /**
     * True while the search bar is collapsed. onSearchBtnClick flips it, and onItemLongClick reads
     * it.
     */
    private Boolean searchHidden = true;
    private String searchQuery;
    private SearchView searchView;
    private RelativeLayout searchLayout;

    /**
     * Backs the adapter; confirmDelete looks up the row's Pdf here by list position.
     */
    public List<Pdf> pdfs;
    public SQLiteDatabase database;
    public SQLiteCursor cursor;
    public CatalogListCustomAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_catalog);

        // The database stays open for the life of the activity and is closed in onDestroy; Catalog
        // uses it for both queries and deletes.
        database = new DBSQLite(getApplicationContext()).getWritableDatabase();
        catalog = new Catalog(database, this);
        language = new Language();

        ListView listView = (ListView) findViewById(R.id.listView);
        listView.setOnItemClickListener(this);
        listView.setOnItemLongClickListener(this);

        pdfs = new ArrayList<>();

        cursor = catalog.queryCatalogs();

        // Show a message when there is no catalog data
        if (cursor.getCount() == 0) {
            TextView textView = (TextView) findViewById(R.id.catalog_msg);
            listView.setVisibility(View.GONE);
            textView.setVisibility(View.VISIBLE);
        }

        try {
            // Each row becomes one Pdf. An exception stops the loop but keeps the rows read so
            // far, and the cursor is still closed afterwards.
            while (cursor.moveToNext()) {
                Pdf pdf = new Pdf(cursor);
                Log.d("test", "name:" + pdf.getName() + " order_number::" + pdf.getOrderNumber());
                pdfs.add(new Pdf(cursor));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        cursor.close();
        // Built after the loop, so the adapter starts with every row that was read.
        adapter = new CatalogListCustomAdapter(this, R.layout.layout_catalog_item, pdfs);
        listView.setAdapter(adapter);

        // set custom title
        TextView titleText = (TextView) findViewById(R.id.title_text);
        titleText.setText(R.string.catalog);

    }

    @Override
    protected void onDestroy() {
        database.close();
        super.onDestroy();
    }


    @Override
    public boolean onCreateOptionsMenu(final Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_catalog, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == R.id.action_settings) {
            // The settings item is consumed with no action.
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onHomeBtnClick() {
        // MAIN
        finish();
    }

    @Override
    public void onFavoriteBtnClick() {
        // FAVORIT
        Intent intent = new Intent(CatalogActivity.this, FavoriteActivity.class);
        // NO_HISTORY removes the opened screen from the back stack once the user leaves it, so
        // back returns here rather than to it.
        intent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
        startActivity(intent);
    }

    @Override
    public void onInfoBtnClick() {
        // NEWS
        Intent intent = new Intent(CatalogActivity.this, NewsActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
        startActivity(intent);
    }

    @Override
    public void onSearchBtnClick() {
        // SEARCH OPEN / CLOSE
        searchLayout = (RelativeLayout) findViewById(R.id.search_rl);
        final View titlebar = findViewById(R.id.titlebarFragment);
        // Changes to lp take effect only when setLayoutParams applies them at the end.
        ViewGroup.LayoutParams lp = titlebar.getLayoutParams();
        // 50dp in pixels. For example, 1.5 gives 75 px and 3.0 gives 150 px.
        int diff = (int) (getResources().getDisplayMetrics().density * 50);
        // Opening slides the search bar down by diff and grows the title bar by the same amount,
        // and closing undoes both. The two branches must stay paired, or the title bar's height
        // drifts with each toggle.
        if (searchHidden == true) {
            searchLayout.setVisibility(View.VISIBLE);
            searchLayout.setTranslationY(diff);
            // Builds on the bar's current drawn height: at density 1.5 a 100 px bar becomes 175
            // px, and closing brings it back to 100.
            lp.height = titlebar.getHeight() + diff;
            searchView = (SearchView) findViewById(R.id.searchView);
            searchView.findFocus();
            searchView.setOnQueryTextListener(queryListener);
            searchHidden = false;
        } else {
            searchLayout.setTranslationY(0);
            searchLayout.setVisibility(View.GONE);
            lp.height = titlebar.getHeight() - diff;
            // Keeps the soft keyboard hidden once the bar closes.
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
            searchHidden = true;
        }
        titlebar.setLayoutParams(lp);
    }

    @Override
    public void onBackBtnClick() {
        // MENU CLOSE
        finish();
    }

    /**
     * Starts the search screen only for a non-null, non-empty query, which it also stores in
     * searchQuery. In every case it then clears the field's focus and calls onSearchBtnClick,
     * which closes the bar, since the listener is attached only while the bar is open.
     */
    private boolean submitQuery(String query) {
        if (query != null) {
            if (!"".equals(query)) {
                searchQuery = query;
                // SearchActivity
                Intent intent = new Intent(CatalogActivity.this, SearchActivity.class);
                intent.putExtra("searchStr", query);
                intent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                startActivity(intent);
            }
        }
        // searchView action clear
        searchView.setIconified(false);
        searchView.clearFocus();
        // toggle the search bar
        onSearchBtnClick();
        // false leaves the SearchView's default submit handling in place.
        return false;
    }

    private SearchView.OnQueryTextListener queryListener = new SearchView.OnQueryTextListener() {
        @Override
        public boolean onQueryTextSubmit(String query) {
            return submitQuery(query);
        }

        @Override
        public boolean onQueryTextChange(String newText) {
            // Typing alone is ignored; only a submit starts a search.
            return false;
        }
    };

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        Log.d("test", "ファイルディレクトリ:" + Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS));
        String folder = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getPath();
        File dir;
        dir = new File(folder);
        // The listing is only logged; the open below doesn't use it.
        File[] list = dir.listFiles();
        if (list != null) {
            for (int i = 0; i < list.length; i++) {
                if (list[i].isFile()) {
                    Log.d("test", "ファイル一覧：" + list[i].getName());
                }
                if (list[i].isDirectory()) {
                    Log.d("test", "ディレクトリ一覧：" + list[i].getName());
                }
            }
        }
        TextView pdfName = (TextView) view.findViewById(R.id.catalog_name);
        // The row's visible text is used as the file name, so the list must show the exact name of
        // the file in Downloads.
        String fileName = (String) pdfName.getText();
        Log.d("test", "ファイルパス：" + folder + "/" + fileName);
        String filepath = folder + "/" + fileName;
        // Builds a content URI under the app's FileProvider authority so another app can read the
        // file; getUriForFile throws if the path lies outside the provider's configured paths.
        Uri uri = FileProvider.getUriForFile(this, getString(R.string.authority_file_provider), new File(filepath));
        String mimeType = getContentResolver().getType(uri);
        intent.setDataAndType(uri, mimeType);
        // GRANT_READ_URI_PERMISSION gives the chosen viewer read access to that URI, and NEW_TASK
        // starts the viewer in its own task.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED
                | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        startActivity(intent);
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> adapterView, View view, int position, long l) {
        // if isSearchOpen, close it
        if (searchHidden != true) {
            onSearchBtnClick();
        }
        View catalogName = view.findViewById(R.id.catalog_name);
        // The tag, not the shown text, carries the category and id.
        String tag = (String) catalogName.getTag();
        Log.d("test",tag);
        // The tag must look like "<languageCode>_<digits>_<digits>.pdf", or "_0_0.pdf" for a PDF
        // from Downloads, which is saved with no language. With code "xx", the tag "xx_3_12.pdf"
        // gives category 3 and id 12. Tags that don't match show no dialog.
        Pattern p = Pattern.compile("^(?:" + language.languageCode + ")?_([\\d]*)_([\\d]*).pdf$");
        Matcher m = p.matcher(tag);
        if (m.find()) {
            confirmDelete(Integer.valueOf(m.group(1)), Integer.valueOf(m.group(2)), position);
            // consumed, so the list does not also open the PDF as a tap
            return true;
        }
        return false;
    }

    /**
     * Shows a prompt that can't be cancelled, and Cancel only dismisses it. Yes deletes the row by
     * category, id and name and removes the same Pdf from the adapter. It then runs a fresh query
     * and switches to the empty message when no rows are left.
     */
    public void confirmDelete(int category, int id, final int position) {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(CatalogActivity.this).setCancelable(false);

        alertDialogBuilder.setMessage(R.string.catalog_delete_item);

        alertDialogBuilder.setNegativeButton(R.string.catalog_delete_cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        });

        alertDialogBuilder.setPositiveButton(R.string.catalog_delete_yes, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // position must still point at the Pdf that was long-pressed when the dialog
                // opened; it is read both for the database delete and for the adapter removal.
                catalog.deleteCatalog(String.valueOf(category), String.valueOf(id), pdfs.get(position).getName());
                adapter.remove(pdfs.get(position));
                adapter.notifyDataSetChanged();

                // Show a message when there is no catalog data
                SQLiteCursor rest = catalog.queryCatalogs();
                if (rest.getCount() == 0) {
                    showEmptyMessage();
                }
                rest.close();
            }
        });

        AlertDialog alertDialog = alertDialogBuilder.create();
        final WindowManager.LayoutParams layoutParams = alertDialog.getWindow().getAttributes();
        layoutParams.gravity = Gravity.CENTER;
        // 0.90 makes the dialog window slightly see-through.
        layoutParams.alpha = 0.90f;
        alertDialog.getWindow().setAttributes(layoutParams);
        alertDialog.show();
    }

    /**
     * The same swap onCreate makes for an empty table; nothing here switches the list back on.
     */
    public void showEmptyMessage() {
        ListView listView = (ListView) findViewById(R.id.listView);
        TextView textView = (TextView) findViewById(R.id.catalog_msg);
        listView.setVisibility(View.GONE);
        textView.setVisibility(View.VISIBLE);
    }
}
