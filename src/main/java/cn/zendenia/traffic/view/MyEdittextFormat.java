/*
 * Attached to one EditText, this watcher inserts grouping spaces as the text grows and drops a
 * trailing space as it shrinks, keeping the cursor at the end.
 */
package cn.zendenia.traffic.view;

import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.widget.EditText;

public class MyEdittextFormat implements TextWatcher{
    private int beforeLen =0;
    private int afterLen=0;
    private EditText editText =null;
    public MyEdittextFormat(EditText editText){
        this.editText = editText;
    }
    @Override
    public void onTextChanged(CharSequence sequence, int start, int before, int count) {
    }
    @Override
    public void beforeTextChanged(CharSequence sequence, int start,
                                  int count, int after) {
        beforeLen=sequence.length();

    }
    @Override
    public void afterTextChanged(Editable editable) {
        Log.e("phone:", "afterTextChanged");

        String str = editText.getText().toString();

        afterLen = str.length();
        if(afterLen>beforeLen){
            String tmp=" ";//空格
            // At length 4 or 9 a space goes before the newest character: typing 1234 gives "123
            // 4", and later "123 4567 8". The nested setText call reruns the watcher at length 5
            // or 10, which changes nothing.
            if(str.length() == 4 || str.length() == 9){
                StringBuffer aim=new StringBuffer(str);
                aim.insert(str.length()-1, tmp);
                editText.setText(aim.toString());
                editText.setSelection(editText.getText().length());
            }

        }else{
            // Deleting the character after a space, as in "123 4" to "123 ", also removes that
            // space.
            if(str.endsWith(" ")){
                StringBuffer aim=new StringBuffer(str);
                aim.delete(afterLen-1, afterLen);
                editText.setText(aim.toString());
                editText.setSelection(editText.getText().length());
            }
        }

    }
}
