/*
 * Feeds a pager with one banner fragment per entry of the list given at construction. getItem
 * builds each fragment from the entity at that position, and getCount reads the list size each
 * time it is asked. The list must therefore be non-null before the pager first queries the
 * adapter.
 */
package jp.co.zennolor.panasonicavc.view.adapter;

import android.app.Fragment;
import android.app.FragmentManager;
import android.support.v13.app.FragmentPagerAdapter;

import java.util.List;

import jp.co.zennolor.panasonicavc.entity.BannerModelEntity;
import jp.co.zennolor.panasonicavc.view.fragment.BannerFragment;

public class BannerFragmentAdapter extends FragmentPagerAdapter {

    /**
     * バナーリスト
     */
    private List<BannerModelEntity> entities = null;

    /**
     * コンストラクタ
     * @param fm
     * @param entities
     */
    public BannerFragmentAdapter(FragmentManager fm, List<BannerModelEntity> entities) {
        super(fm);
        // The list is kept by reference, not copied.
        this.entities = entities;
    }

    /**
     * フラグメント生成
     * @param i
     * @return
     */
    @Override
    public Fragment getItem(int i) {

        // FragmentPagerAdapter calls this only when it holds no fragment for the position yet;
        // later visits reuse the stored fragment, so changes to an entity after that do not
        // appear.
        BannerModelEntity entity = this.entities.get(i);

        Fragment fragment = BannerFragment.newInstance(entity.getImageName(),
                                                   entity.getLinkUrl(),
                                                   entity.getLinkType(),
                                                   entity.getCategory(),
                                                   entity.getLinkUrl(),
                                                   entity.getProductId());

        return fragment;
    }

    /**
     * カウント取得
     * @return
     */
    @Override
    public int getCount() {
        return entities.size();
    }

}
