package com.belmedor.charge.adapter;

import com.belmedor.charge.model.CityBean;

/**
 * 城市列表的回调：选中了 position 行的城市 data；locate 为重新定位。
 */
public interface InnerListener {
    void dismiss(int position, CityBean data);

    void locate();
}
