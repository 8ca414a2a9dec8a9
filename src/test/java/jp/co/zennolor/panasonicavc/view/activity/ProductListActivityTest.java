/*
 * Tests the expandable product list opened from the Projector screen. Categories show their
 * images, expanding one inserts its products below it, and clicking it again removes them. A
 * product row opens its detail. rows reads the ListView's laid-out children, and labelOf turns a
 * row's label image into the drawable resource it was made from. The last part stops the server to
 * show that thumbnails then come from the files saved on the first expansion.
 */
package jp.co.zennolor.panasonicavc.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import jp.co.zennolor.panasonicavc.CatalogServerTestCase;
import jp.co.zennolor.panasonicavc.R;
import jp.co.zennolor.panasonicavc.view.custom.cell.ProductItemCell;

@RunWith(RobolectricTestRunner.class)
public class ProductListActivityTest extends CatalogServerTestCase {

    private List<ProductItemCell> rows(ListView list) {
        List<ProductItemCell> rows = new ArrayList<>();
        // Only attached children are returned, so indexes are screen positions. After expanding
        // the first category, index 0 is that category and 1 and 2 are its products.
        for (int i = 0; i < list.getChildCount(); i++) rows.add((ProductItemCell) list.getChildAt(i));
        return rows;
    }

    private int labelOf(ProductItemCell row) {
        // Android resource ids are never 0, so 0 stands for a hidden label.
        return row.newLabelImage.getVisibility() == View.VISIBLE ? shadowOf(row.newLabelImage.getDrawable()).getCreatedFromResId() : 0;
    }

    @Test
    public void categoriesShowTheirImageAndExpandToTheirProductsWhichOpenTheirDetail() {
        openFromHome(text(R.string.projector), ProjectorActivity.class, 20000);
        driver.click(text(R.string.product_information));
        ProductListActivity screen = driver.runUntilShown(ProductListActivity.class, 20000);
        ListView list = screen.findViewById(R.id.listView);
        // Before any tap, the list holds just the two collapsed categories.
        assertEquals(2, list.getCount());
        for (ProductItemCell category : rows(list)) assertTrue(hasImage(category.groupTitleImage));

        driver.click("Laser Projectors");
        // Product images load in the background, so the test polls until both products of the
        // first category have one.
        driver.runUntil(() -> hasImage(rows(list).get(1).productImage) && hasImage(rows(list).get(2).productImage), 20000);
        // Loading a thumbnail also saves it under the files directory with this name.
        assertTrue(new File(driver.app.getFilesDir(), "p_1_1_101.jpg").exists());
        ProductItemCell l100 = rows(list).get(1);
        assertEquals("PJ Laser L100", l100.nameText.getText().toString());
        assertEquals("10,000 lm|WUXGA 1920 x 1200|Weight 22 kg",
                l100.attr1Text.getText() + "|" + l100.attr2Text.getText() + "|" + l100.attr3Text.getText());
        assertTrue(hasImage(l100.icon1Image));
        assertTrue(hasImage(l100.icon2Image));
        assertEquals(R.drawable.ico_new, labelOf(l100));
        assertEquals(0, labelOf(rows(list).get(2)));
        driver.click("Laser Projectors");
        assertEquals(2, list.getCount());

        driver.click("Portable Projectors");
        // Portable is the second category, so after it expands its first product sits at index 2.
        assertEquals("PJ Mobile M10", rows(list).get(2).nameText.getText().toString());
        assertEquals(R.drawable.ico_pre, labelOf(rows(list).get(2)));
        assertEquals(R.drawable.ico_dis, labelOf(rows(list).get(3)));
        driver.click("Portable Projectors");

        // expanded again offline, the thumbnails come from their files
        server.stop();
        driver.click("Laser Projectors");
        driver.runUntil(() -> hasImage(rows(list).get(1).productImage), 20000);

        // Position 1 is the first product under the expanded category. It opens its detail with
        // device type 1 and en_1_101.html.
        list.performItemClick(rows(list).get(1), 1, 1);
        Intent detail = shadowOf(driver.app).getNextStartedActivity();
        assertEquals(ProductDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(1, detail.getIntExtra("device_type", 0));
        assertEquals("en_1_101.html", detail.getStringExtra("html"));
    }
}
