/*
 * Finds emoji in text with a WordTrie built from emojiList and wraps each match in an EmojiSpan,
 * whose drawable comes from the PNG assets under emoji/ and is cached in bitmapCache.
 * reloadEmojiOrder fills emojiList from emoji_order.txt, and createMatcher rebuilds the trie
 * whenever the list size has changed. Until the list is loaded, only the reserved private-use
 * chars are matched. replaceEmojis and getDrawable hand out lazily loading drawables for uncached
 * icons, while replaceEmojiText and getDrawableNow decode at once. Both replace methods skip text
 * already covered by a ReplacementSpan, and EmojiAdapter feeds the same list to a picker grid.
 */
package com.kuaishou.athena.utils.emoji;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ReplacementSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.kuaishou.athena.KwaiApp;
import com.galvivo.uget.R;
import com.velbeno.utility.LazyBitmapDrawable;
import com.velbeno.utility.StringUtils;
import com.velbeno.utility.ViewHolder;
import com.velbeno.utility.io.IOUtils;

import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Turns emoji matches in text into EmojiSpans; bitmaps are cached by hex-code name and shared
 * across threads.
 * The emoji set: emojiList holds the emoji in picker order as hex code names ("0xd83d0xde00",
 * the asset names under assets/emoji/), and createMatcher finds those emoji in a text.
 */
public final class EmojiHelper {
    static final List<String> emojiList = new ArrayList<>();
    /**
     * Built on demand by createMatcher; trieSize -1 makes the first call build it.
     */
    private static WordTrie trie;
    private static int trieSize = -1;
    static final Map<String, Bitmap> bitmapCache = new ConcurrentHashMap<>();

    /** The inverse of toHexCodes: one char per "0x" group. */
    static String decodeHexCodePoints(String hexCodes) {
        StringBuilder chars = new StringBuilder();
        // The leading "0x" makes the first split piece empty, which is skipped; each other group
        // becomes one UTF-16 char, so a surrogate pair takes two groups.
        for (String group : hexCodes.split("0x")) {
            if (!group.isEmpty()) {
                chars.append((char) Integer.parseInt(group.trim(), 16));
            }
        }
        return chars.toString();
    }

    /** The trie is rebuilt when the emoji list has changed since the last call. */
    static synchronized WordTrie.TrieMatcher createMatcher(String text) {
        if (trie == null || trieSize != emojiList.size()) {
            StringBuilder words = new StringBuilder();
            for (String hex : emojiList) {
                String emoji = decodeHexCodePoints(hex);
                if (!emoji.isEmpty()) {
                    // Joined with '|' because WordTrie.build splits its input on that char.
                    words.append(words.length() > 0 ? "|" : "").append(emoji);
                }
            }
            // With no emoji loaded only the reserved private-use codes match; U+E000 is outside
            // that range and stands in as the single word.
            trie = WordTrie.build(words.length() > 0 ? words.toString() : "\ue000");
            trieSize = emojiList.size();
        }
        // A matcher is tied to the trie current at creation; a later rebuild doesn't change
        // matchers already handed out. The synchronized method keeps the rebuild and this read in
        // step across threads.
        return trie.new TrieMatcher(text);
    }

    public static CharSequence replaceEmojis(Resources resources, CharSequence charSequence) {

        boolean[] forbidden = null;
        int length;
        if (charSequence != null && (length = charSequence.length()) > 0 && resources != null) {

            //match patterns
            Spannable spannable = null;
            if (charSequence instanceof Spanned) {
                Spanned spanned = (Spanned) charSequence;
                ReplacementSpan[] spans = spanned.getSpans(0, length, ReplacementSpan.class);
                if (spans != null && spans.length > 0) {
                    // Marks every char inside an existing ReplacementSpan, so emoji there are not
                    // spanned twice; only a match's first char is checked.
                    forbidden = new boolean[charSequence.length()];
                    for (ReplacementSpan span : spans) {
                        int i = spanned.getSpanStart(span);
                        while (i < spanned.getSpanEnd(span)) {
                            forbidden[i++] = true;
                        }
                    }
                }
            }
            WordTrie.TrieMatcher matcher = createMatcher(charSequence.toString());
            while (matcher.find()) {
                if (matcher.pos >= 0 && matcher.end() <= length) {
                    if (forbidden != null && forbidden[matcher.pos]) {
                        continue;
                    }
                    String matched = matcher.match;
                    Drawable drawable = getDrawable(matched);
                    // The spannable is made only on the first match: a mutable input is changed in
                    // place, other text is copied, and text without matches is returned as it
                    // came.
                    if (spannable == null) {
                        if (charSequence instanceof Spannable) {
                            spannable = (Spannable) charSequence;
                        } else {
                            spannable = new SpannableString(charSequence);
                        }
                    }
                    spannable.setSpan(new EmojiSpan(drawable, matched), matcher.pos, matcher.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }
            if (spannable != null) {
                charSequence = spannable;
            }
        }
        return charSequence;
    }

    /**
     * One holder per key, kept for the life of the process.
     */
    static HashMap<String, ViewHolder> viewHolders = new HashMap<>();

    public static ViewHolder getHolder(String key, View view) {
        ViewHolder holder = viewHolders.get(key);
        if (holder == null) {
            holder = new ViewHolder();
            viewHolders.put(key, holder);
        }
        // Replaces the view on every call; the weak reference lets the view be collected while the
        // holder stays in the map.
        holder.viewRef = new WeakReference<>(view);
        return holder;
    }

    /**
     * An alias in GsonStringMap.stringMap is used when present, then the text is turned into its
     * hex asset name. An uncached icon gets a drawable that loads its bitmap only on first use.
     */
    public static Drawable getDrawable(final String _icon) {
        //如果有mapping中有表达则使用表达中的icon
        String emojiString = GsonStringMap.stringMap.get(_icon);
        if (emojiString == null) emojiString = _icon;
        final String icon = EmojiHelper.toHexCodes(emojiString);
        if (!bitmapCache.containsKey(icon)) {
            return new LazyBitmapDrawable() {
                @Override
                public final Bitmap obtainBitmap() {
                    Bitmap bitmap = bitmapCache.get(icon);
                    if (bitmap == null) {
                        bitmap = EmojiHelper.loadBitmap(icon);
                        if (bitmap == null) {
                            // A missing asset becomes a 1x1 empty bitmap and is cached, so the
                            // asset is not looked up again.
                            bitmap = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);
                        }
                        bitmapCache.put(icon, bitmap);
                    }
                    return bitmap;
                }
            };
        } else {
            return new BitmapDrawable(bitmapCache.get(icon));
        }
    }

    /**
     * Same lookup as getDrawable, but decodes the asset now on the caller's thread.
     */
    public static Drawable getDrawableNow(final String _icon) {
        //如果有mapping中有表达则使用表达中的icon
        String emojiString = GsonStringMap.stringMap.get(_icon);
        if (emojiString == null) emojiString = _icon;
        final String icon = EmojiHelper.toHexCodes(emojiString);
        if (!bitmapCache.containsKey(icon)) {
            Bitmap bitmap = EmojiHelper.loadBitmap(icon);
            if (bitmap == null) {
                bitmap = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);
            }
            bitmapCache.put(icon, bitmap);
        }
        return new BitmapDrawable(bitmapCache.get(icon));
    }

    /**
     * Returns null when the asset can't be opened; BitmapFactory also gives null for data it
     * cannot decode.
     */
    static Bitmap loadBitmap(String name) {
        InputStream is = null;
        try {
            is = KwaiApp.getInstance().getAssets().open("emoji/" + name + ".png");
            return BitmapFactory.decodeStream(is);
        } catch (IOException e) {
            ThrowableExtension.printStackTrace(e);
        } finally {
            IOUtils.closeQuietly(is);
        }
        return null;
    }


    /**
     * Unlike loadBitmap, it neither caches the result nor logs a failed open.
     */
    static Drawable loadDrawable(String name, Resources resources) {

        InputStream is = null;
        try {
            is = KwaiApp.getInstance().getAssets().open("emoji/" + name + ".png");
            return new BitmapDrawable(resources, BitmapFactory.decodeStream(is));
        } catch (IOException e) {
        } finally {
            IOUtils.closeQuietly(is);
        }
        return null;
    }

    private static String toHexCodes(String s) {
        char[] chars = s.toCharArray();
        StringBuilder buffer = new StringBuilder();
        for (int i = 0; i < s.length(); i++) {
            // Each char becomes "0x" plus its hex digits, left-padded to four by padHex4, e.g.
            // "41" becomes "0x0041"; this is the form decodeHexCodePoints reads back.
            buffer.append("0x" + padHex4(StringUtils.normalize(Integer.toHexString(chars[i]))));
        }
        return buffer.toString();
    }

    private static String padHex4(String hex) {
        if (hex.length() < 4) {
            StringBuilder sb = new StringBuilder(hex);
            while (sb.length() < 4) {
                sb.insert(0, "0");
            }
            hex = sb.toString();
        }
        return hex;
    }

    public static void reloadEmojiOrder() {
        try {
            // Compares the number of entries under emoji/, less one, with the list size, and
            // rereads the order file only when they differ; the list is replaced as a whole.
            int count = KwaiApp.getInstance().getAssets().list("emoji/").length - 1;
            if (emojiList.size() != count) {
                List<String> data = IOUtils.readLines("emoji/emoji_order.txt");
                emojiList.clear();
                emojiList.addAll(data);
            }
        } catch (IOException e) {
            ThrowableExtension.printStackTrace(e);
        }
    }

    /**
     * Unlike replaceEmojis, this puts no length or position check on matches, and it doesn't cache
     * the 1x1 fallback, so a missing asset is tried again on every call.
     */
    public static CharSequence replaceEmojiText(CharSequence charSequence) {
        if (charSequence == null || charSequence.length() == 0) {
            return charSequence;
        }

        //match patterns
        Spannable spannable = null;
        boolean[] forbidden = null;
        if (charSequence instanceof Spanned) {
            Spanned spanned = (Spanned) charSequence;
            ReplacementSpan[] spans = spanned.getSpans(0, charSequence.length(), ReplacementSpan.class);
            if (spans != null && spans.length > 0) {
                forbidden = new boolean[charSequence.length()];
                for (ReplacementSpan span : spans) {
                    int i = spanned.getSpanStart(span);
                    while (i < spanned.getSpanEnd(span)) {
                        forbidden[i++] = true;
                    }
                }
            }
        }
        WordTrie.TrieMatcher matcher = createMatcher(charSequence.toString());
        while (matcher.find()) {
            if (forbidden != null && forbidden[matcher.pos]) {
                continue;
            }
            String matched = matcher.match;
            Bitmap bitmap;
            String _icon = GsonStringMap.stringMap.get(matched);
            if (_icon == null) _icon = matched;
            String icon = toHexCodes(_icon);
            if ((bitmap = bitmapCache.get(icon)) == null) {
                if ((bitmap = EmojiHelper.loadBitmap(icon)) == null) {
                    bitmap = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);
                } else {
                    bitmapCache.put(icon, bitmap);
                }
            }
            if (spannable == null) {
                if (charSequence instanceof Spannable) {
                    spannable = (Spannable) charSequence;
                } else {
                    spannable = new SpannableString(charSequence);
                }
            }
            spannable.setSpan(new EmojiSpan(new BitmapDrawable(bitmap), matched), matcher.pos, matcher.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        if (spannable != null) {
            charSequence = spannable;
        }
        return charSequence;
    }

    /**
     * Copies the emoji order once at construction; later changes to emojiList are not
     * seen.
     */
    public static class EmojiAdapter extends BaseAdapter {

        /**
         * Snapshot taken after reloadEmojiOrder, so the grid keeps the order it was built with.
         */
        private final List<String> items = new ArrayList<>();

        @Override
        public Object getItem(int position) {
            return getEmojiCode(position);
        }

        public EmojiAdapter() {
            reloadEmojiOrder();
            items.addAll(emojiList);
        }

        @Override
        public int getCount() {
            return items.size();
        }

        private String getEmojiCode(int position) {
            String decodedCodePoints = null;
            try {
                // Any failure, such as a bad index or non-hex text, makes the item null instead of
                // throwing.
                decodedCodePoints = decodeHexCodePoints(items.get(position));
            } catch (Exception e) {
            }
            return decodedCodePoints;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View v = convertView;
            if (v == null) {
                LayoutInflater inflater = LayoutInflater.from(parent.getContext());
                v = inflater.inflate(R.layout.list_item_emoji, parent, false);
            }
            ((ImageView) v).setImageDrawable(loadDrawable(items.get(position), KwaiApp.getInstance().getResources()));
            return v;
        }
    }
}
