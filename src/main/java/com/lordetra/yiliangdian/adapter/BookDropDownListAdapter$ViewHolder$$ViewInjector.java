/*
 * Binds the drop-down row's TextView with id text into a ViewHolder's mText field, failing when
 * that view is absent; reset clears the field again.
 */
package com.lordetra.yiliangdian.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.lordetra.yiliangdian.R;

public class BookDropDownListAdapter$ViewHolder$$ViewInjector<T extends BookDropDownListAdapter.ViewHolder> implements ButterKnife.Injector<T> {
    @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
      View view;
      view = finder.findRequiredView(source, R.id.text, "field 'mText'");
      target.mText = (TextView) finder.castView(view, R.id.text, "field 'mText'");
    }

    @Override public void reset(T target) {
      target.mText = null;
    }
  }
