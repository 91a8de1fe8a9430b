/*
 * Inflates item_premium_special_title into its TitleDescriptionBaseBinding and compares the ids of
 * the views held by the binding's titleView and descView fields.
 */
package com.baidu.car.radio.databinding;

import static org.junit.Assert.assertEquals;

import android.view.LayoutInflater;
import android.widget.FrameLayout;

import androidx.databinding.DataBindingUtil;

import com.baidu.car.radio.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The premium special list's header binding holds the layout's title view as its title and the
 * description view as its description.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ItemPremiumSpecialTitleBindingTest {

    @Test
    public void titleAndDescriptionFieldsHoldTheirOwnViews() {
        LayoutInflater inflater = LayoutInflater.from(RuntimeEnvironment.getApplication());
        // No variable is set and no binding is run, because the binding's view fields are assigned
        // when the binding is created at inflation.
        TitleDescriptionBaseBinding binding = DataBindingUtil.inflate(inflater,
                R.layout.item_premium_special_title, new FrameLayout(RuntimeEnvironment.getApplication()), false);

        // Comparing ids catches a field wired to the wrong view, such as titleView holding
        // tv_desc.
        assertEquals(R.id.tv_title, binding.titleView.getId());
        assertEquals(R.id.tv_desc, binding.descView.getId());
    }
}
