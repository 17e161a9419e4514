/*
 * Supplies rows for an Android list widget: each position's title, plus its subtitle when one
 * exists, is rendered as HTML into a single-choice CheckedTextView. getCount and getItem read only
 * the titles array, while getView pairs each title with the subtitle at the same index. It caches
 * that pair in a tag holder on the row, so a recycled row is re-rendered only when its text
 * differs.
 */
package mp.lib.ui;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckedTextView;

import mp.lib.ah;

/**
 * アイテムの名前の下にサブタイトルを付加できるリストのアダプタ。
 *
 */
public final class c extends BaseAdapter {
    /**
     * Drives the row count and getItem; position i here is paired with subtitles[i].
     */
    private String[] titles;
    /**
     * May be shorter than titles; positions past its end get a null subtitle and render as a
     * title-only row.
     */
    private String[] subtitles;
    private LayoutInflater inflater;
    private Context context;

    /**
     * コンストラクタ。
     * @param titles
     *            ラベルの文字列の配列。
     * @param subtitles
     *            サブタイトルの文字列の配列。
     */
    public c(Context context, String[] titles, String[] subtitles) {
        this.titles = titles;
        this.subtitles = subtitles;
        this.context = context;
        // Fetched once here so getView can inflate rows without looking the service up on every
        // call.
        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public final int getCount() {
        return this.titles.length;
    }

    @Override
    public final Object getItem(int position) {
        return this.titles[position];
    }

    @Override
    public final long getItemId(int position) {
        // The position itself serves as the id, so row 3 reports id 3.
        return position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        CheckedTextView view;
        a holder;
        // A recycled view is used only when it carries a tag, since the tag holds the record of
        // the text that view currently shows.
        if (convertView != null && convertView.getTag() != null) {
            // convertView を再利用
            holder = (a) convertView.getTag();
            view = (CheckedTextView)convertView;
        } else {
            // convertView から再利用できなかった場合、新しく生成する。
            view = (CheckedTextView) inflater.inflate(android.R.layout.simple_list_item_single_choice, null);
            // Padding and text size are applied only to newly inflated rows; recycled rows keep
            // them, so they need not be set again.
            int horizontalPadding = ah.a(context, 9.0F);
            int verticalPadding = ah.a(context, 6.0F);
            view.setPadding(horizontalPadding, verticalPadding, horizontalPadding, verticalPadding);
            view.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18.0F);
            holder = new a();
            // A fresh holder starts with null title and subtitle, so the change check below sets
            // text for a new row unless both values are null as well.
            view.setTag(holder);
        }

        // holder のテキストに比べて変化があったときのみ、テキストを設定する。
        String title = (0 <= position && position < titles.length) ? titles[position] : null;
        String subtitle = (0 <= position && position < subtitles.length) ? subtitles[position] : null;
        if (!TextUtils.equals(title, holder.title) || !TextUtils.equals(subtitle, holder.subtitle)) {
            if (TextUtils.isEmpty(subtitle)) {
                // サブタイトルを付加しない場合、タイトルのみを表示する。
                view.setText(Html.fromHtml(String.format(
                        "<font color='#000000'>%s</font>", title)));
            } else {
                view.setText(Html.fromHtml(String.format(
                        "<font color='#000000'>%s</font><br><small><font color='#006010'>%s</small></font>",
                        title, subtitle)));
            }
            // Recording the rendered pair lets a later call that brings the same text to this row
            // skip rebuilding the HTML.
            holder.title = title;
            holder.subtitle = subtitle;
        }

        return view;
    }

    /**
     * リストアイテムに表示中のタイトルとサブタイトルを保持する。
     */
    static final class a {
        public String title;
        public String subtitle;
    }
}
