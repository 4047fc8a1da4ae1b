/*
 * Enumerates poses, each bound to exactly one drawable resource id, so choosing a pose resolves
 * straight to its image; ordinals follow the grouping below.
 */
package com.galtafen.app.ui

import androidx.annotation.DrawableRes
import com.galtafen.app.R

/**
 * The param: target puts DrawableRes on the constructor parameter, so lint checks each drawable
 * argument.
 */
enum class ShishiPose(@param:DrawableRes val resId: Int) {
    Nav(R.drawable.shishi_nav),

    // 招牌
    Welcome(R.drawable.shishi_welcome),
    Pointing(R.drawable.shishi_pointing),
    Present(R.drawable.shishi_present),
    Celebrate(R.drawable.shishi_celebrate),
    Cheer(R.drawable.shishi_cheer),

    // 状态
    Empty(R.drawable.shishi_empty),
    Relax(R.drawable.shishi_relax),
    Salute(R.drawable.shishi_salute),
    Sleeping(R.drawable.shishi_sleeping),
    Sorry(R.drawable.shishi_sorry),
    Thinking(R.drawable.shishi_thinking),

    // 时间段
    Morning(R.drawable.shishi_morning),
    Noon(R.drawable.shishi_noon),
    Night(R.drawable.shishi_night),

    // 季节
    Spring(R.drawable.shishi_spring),
    Summer(R.drawable.shishi_summer),
    Autumn(R.drawable.shishi_autumn),
    Winter(R.drawable.shishi_winter),

    // 等级
    Admiral(R.drawable.shishi_admiral),
    Captain(R.drawable.shishi_captain),
    Crew(R.drawable.shishi_crew),
}
