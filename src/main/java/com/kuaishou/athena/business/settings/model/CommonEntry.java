/*
 * General settings row driven by one mutable EntryState. EntryBuilder setters change fields of
 * that state, and emit pushes the same object through a ValueSubject. CommonEntryPresenter
 * observes that subject on the main thread and redraws the whole row from it. Title and info can
 * also be changed by emitting on titleSubject and infoSubject, whose consumers write into the
 * builder and emit. Subclasses choose info, icon and trailing widget through the public
 * constructor, and click behaviour through the callback or an onEntryClick override.
 */
package com.kuaishou.athena.business.settings.model;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;

import com.kuaishou.athena.image.KwaiImageView;
import com.kuaishou.athena.utils.ErrorToaster;
import com.kuaishou.athena.utils.rx.ValueSubject;
import com.kuaishou.athena.widget.ResourceDrawableHolder;
import com.kuaishou.athena.widget.TextHolder;
import com.smile.gifmaker.mvps.presenter.Presenter;
import com.galvivo.uget.R;
import com.velbeno.utility.Callback;
import com.velbeno.utility.StringUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.internal.functions.Functions;

public class CommonEntry extends BaseEntry {
  /**
   * Emitting a CharSequence here sets the title through TitleConsumer, which is subscribed in the
   * private constructor.
   */
  public ValueSubject.EventSubject titleSubject = new ValueSubject.EventSubject();
  /**
   * Emitting here sets the info text through InfoConsumer, which also clears the loading flag.
   */
  public ValueSubject.EventSubject infoSubject = new ValueSubject.EventSubject();
  public EntryBuilder builder;
  /**
   * Zero means the default settings row layout is used.
   */
  public int layoutId;

  /**
   * When null, hasClickListener returns false and no click handler is attached to the row.
   */
  Callback<View> clickListener;

  public CommonEntry(String title, CharSequence info, String imageUrl, int icon, int widget, Callback<View> clickListener) {
    // Runs the private constructor first, so the builder and the subject subscriptions exist
    // before the initial state is filled in.
    this(new EntryState());
    EntryBuilder entryBuilder = this.builder.setTitle(title)
              .setInfo(info);
    // The URL is kept while the drawable and resource id are cleared, so the presenter's image
    // choice falls through to the URL. With a null URL the info image is hidden.
    entryBuilder.state.imageUrl = imageUrl;
    entryBuilder.state.imageDrawable = null;
    entryBuilder.state.imageResId = 0;
    entryBuilder.state.iconState.setResId(icon);
    entryBuilder.state.widgetState.setResId(widget);
    // Publishes the state once every field from the constructor arguments has been set.
    entryBuilder.emit();

    this.clickListener = clickListener;
  }

  private CommonEntry(EntryState state) {
    builder = new EntryBuilder(state);
    // Errors from the title and info subjects go to RxJava's empty consumer and are dropped.
    titleSubject.subscribe(new TitleConsumer(this), Functions.emptyConsumer());
    infoSubject.subscribe(new InfoConsumer(this), Functions.emptyConsumer());
  }

  @Override
  protected final int getLayoutId() {
    return layoutId == 0 ? R.layout.settings_entry_view : layoutId;
  }

  @Override
  protected void onEntryClick(View v) {
    if (clickListener != null) {
      clickListener.call(v);
    }
  }

  @Override
  protected boolean hasClickListener() {
    return clickListener != null;
  }

  @Override
  protected final Presenter createPresenter() {
    return new CommonEntryPresenter();
  }

  /**
   * Changes only the loading flag but emits the whole state, so the presenter rewrites every view
   * of the row.
   */
  public final void setLoading(boolean loading) {
    builder.setLoading(loading).emit();
  }

  /**
   * Single mutable state shared by the builder and its subject. Every emit passes this same
   * instance rather than a new one.
   */
  static final class EntryState {
    ResourceDrawableHolder iconState = new ResourceDrawableHolder();
    TextHolder titleState = new TextHolder();
    TextHolder infoState = new TextHolder();
    ResourceDrawableHolder widgetState = new ResourceDrawableHolder();
    String imageUrl;
    Drawable imageDrawable;
    int imageResId;
    /**
     * Rows start enabled, not loading and not selected.
     */
    boolean enabled = true;
    boolean loading;
    boolean selected;
  }

  /**
   * Setters change the shared state and return the builder for chaining. Nothing is published
   * until emit is called, so several setters followed by one emit go out together.
   */
  public static class EntryBuilder {
    ValueSubject<EntryState> stateSubject;
    EntryState state;

    EntryBuilder(EntryState state) {
      this.state = state;
      stateSubject = new ValueSubject<>(state);
    }

    public final EntryBuilder setTitle(CharSequence title) {
      state.titleState.setText(title);
      return this;
    }

    public final EntryBuilder setInfo(CharSequence info) {
      state.infoState.setText(info);
      return this;
    }

    public final EntryBuilder setLoading(boolean loading) {
      state.loading = loading;
      return this;
    }

    public final EntryBuilder setSelected(boolean selected) {
      state.selected = selected;
      return this;
    }

    public final EntryBuilder setEnabled(boolean enabled) {
      state.enabled = enabled;
      return this;
    }

    public final void emit() {
      stateSubject.emit(state);
    }
  }

  public static class CommonEntryPresenter extends Presenter {
    /**
     * Set by EntryPresenterInjector from the bound source. While it is null, onBind subscribes to
     * nothing.
     */
    EntryBuilder entry;

    @BindView(R.id.icon)
    ImageView iconView;
    @BindView(R.id.title)
    TextView titleView;
    @BindView(R.id.text_info)
    TextView infoView;
    @BindView(R.id.image_info)
    KwaiImageView infoImageView;
    @BindView(R.id.progress)
    ProgressBar progressBar;
    @BindView(R.id.widget)
    ImageView widgetView;

    /**
     * The current state subscription. It is disposed before each rebind and on unbind, so one
     * presenter never keeps two observers.
     */
    Disposable subscription;

    @Override
    protected final void onBind() {
      // BaseEntry.bindTo calls bind on every call, so without this dispose each rebind would add
      // another observer.
      if (subscription != null) {
        subscription.dispose();
      }
      subscription = null;
      if (entry != null) {
        // observeOn the main thread lets emits made on any thread update the views only on the
        // main thread.
        subscription = entry.stateSubject
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(state -> {
                  rootView.setEnabled(state.enabled);
                  rootView.setSelected(state.selected);
                  if (iconView != null) {
                    Drawable drawable = state.iconState.getDrawable(getContext());
                    iconView.setImageDrawable(drawable);
                    iconView.setVisibility(drawable == null ? View.GONE : View.VISIBLE);
                  }
                  if (titleView != null) {
                    titleView.setText(state.titleState.getText(getContext()));
                  }
                  if (widgetView != null) {
                    Drawable drawable = state.widgetState.getDrawable(getContext());
                    widgetView.setVisibility(drawable == null ? View.GONE : View.VISIBLE);
                    widgetView.setImageDrawable(drawable);
                  }
                  // Info text and info image share one slot. Non-empty text hides the image here,
                  // but the image block below runs afterwards and hides the text again if any
                  // image source is set.
                  if (infoView != null) {
                    CharSequence infoString = state.infoState.getText(getContext());
                    if (!StringUtils.isEmpty(infoString)) {
                      infoView.setVisibility(View.VISIBLE);
                      infoView.setText(infoString);
                      if (infoImageView != null) {
                        infoImageView.setVisibility(View.GONE);
                      }
                    } else {
                      infoView.setVisibility(View.GONE);
                    }
                  }
                  // Image source order is drawable, then resource id, then URL. For example, with
                  // both imageResId and imageUrl set, only the resource is bound.
                  if (infoImageView != null) {
                    if (state.imageDrawable != null) {
                      infoImageView.setVisibility(View.VISIBLE);
                      infoImageView.getHierarchy().setImage(state.imageDrawable, 1.0f, true);
                      if (infoView != null) {
                        infoView.setVisibility(View.GONE);
                      }
                    } else if (state.imageResId != 0) {
                      infoImageView.setVisibility(View.VISIBLE);
                      infoImageView.bindResource(state.imageResId, 0, 0);
                      if (infoView != null) {
                        infoView.setVisibility(View.GONE);
                      }
                    } else if (state.imageUrl != null) {
                      infoImageView.setVisibility(View.VISIBLE);
                      infoImageView.bindUrl(state.imageUrl);
                      if (infoView != null) {
                        infoView.setVisibility(View.GONE);
                      }
                    } else {
                      infoImageView.setVisibility(View.GONE);
                    }
                  }
                  // Runs last, so while loading the spinner replaces whatever the info text or
                  // image blocks just made visible.
                  if (progressBar != null) {
                    if (state.loading) {
                      progressBar.setVisibility(View.VISIBLE);
                      if (infoView != null) {
                        infoView.setVisibility(View.GONE);
                      }
                      if (infoImageView != null) {
                        infoImageView.setVisibility(View.GONE);
                      }
                    } else {
                      progressBar.setVisibility(View.GONE);
                    }
                  }
                }, ErrorToaster::handle);
      }
    }

    @Override
    protected final void onUnbind() {
      // Disposing here stops further state emits from touching this presenter's views after it is
      // unbound.
      super.onUnbind();
      if (subscription != null) {
        subscription.dispose();
      }
      subscription = null;
    }
  }
}
