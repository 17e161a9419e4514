/*
 * A search box view that inflates view_search into itself and forwards typed text to the listener
 * only while the view is visible. Being open simply means being visible. showSearch makes the view
 * visible and focuses the field. closeSearch hides it, empties the field and then tells the
 * listener it closed. The close button's click goes through the same closeSearch.
 */
package srl.adventure.radiorec.ui.materialsearchview;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;

import srl.adventure.radiorec.R;

/**
 * Search box laid over the toolbar: a text field whose text goes to the listener while it is
 * typed, and a close button. Hidden until showSearch.
 */
public class MaterialSearchView extends FrameLayout {

    private EditText searchText;
    private SearchViewListener listener;

    public interface SearchViewListener {
        void onQueryTextChange(String newText);

        void onSearchViewClosed();
    }

    public MaterialSearchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // With attachToRoot set to true, the layout's views go inside this FrameLayout, so the
        // findViewById calls below find search_text and search_close.
        LayoutInflater.from(context).inflate(R.layout.view_search, this, true);
        searchText = findViewById(R.id.search_text);
        searchText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Clearing the text on close must not search again.
                if (listener != null && isSearchOpen())
                    listener.onQueryTextChange(s.toString());
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        findViewById(R.id.search_close).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                closeSearch();
            }
        });
    }

    public void setSearchViewListener(SearchViewListener listener) {
        this.listener = listener;
    }

    public boolean isSearchOpen() {
        return getVisibility() == VISIBLE;
    }

    public void showSearch() {
        setVisibility(VISIBLE);
        searchText.requestFocus();
    }

    public void closeSearch() {
        // Closing a view that is already hidden does nothing, so onSearchViewClosed fires at most
        // once per open.
        if (!isSearchOpen())
            return;
        // The view is hidden before setText. The text watcher then sees isSearchOpen as false and
        // sends no empty query.
        setVisibility(GONE);
        searchText.setText("");
        if (listener != null)
            listener.onSearchViewClosed();
    }
}
