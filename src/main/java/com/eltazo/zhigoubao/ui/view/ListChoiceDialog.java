/*
 * Turns an EditText into a pick list. showChoiceDialog fills an ArrayAdapter with the given
 * strings and shows them in a ListView inside a non-cancellable AlertDialog. A tap dismisses the
 * dialog and writes the chosen string into the EditText. The context passed to the constructor is
 * used for the adapter, the list and the dialog.
 */
package com.eltazo.zhigoubao.ui.view;

import android.app.Dialog;
import android.content.Context;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;

/**
 * 弹出ListView对话框  
 * 使得EditText变为一个选择框
 */
public class ListChoiceDialog {

	private Context context;  
	private ArrayAdapter<String> arrayAdapter;  
	private onItemClickListener onItemClickListener;
	
	/**
	 * @param context 获取父消息控件
	 */
	public ListChoiceDialog(Context context) {  
	    this.context = context;  
	}  
	
	/**
	 * 设置ItemClickListener
	 * @param onItemClickListener
	 */
	public void setOnItemClickListener(onItemClickListener onItemClickListener) {
		this.onItemClickListener = onItemClickListener;
	}  
	
	/**
	 * 显示列表对话框
	 * @param itemsStr 显示的内容
	 * @param currentEdit 显示内容的EditText(为null的时候不显示)
	 */
	public void showChoiceDialog( String[] itemsStr, final EditText currentEdit) {
	    
	    // A new adapter is built on every call, so items from an earlier call do not carry over. A
	    // null itemsStr throws NullPointerException in the loop.
	    arrayAdapter = new ArrayAdapter<String>(context, android.R.layout.simple_list_item_1);      
	    // add items.  
	    for (int i = 0; i < itemsStr.length; i++) {
	        arrayAdapter.add(itemsStr[i]);  
	    }  
	    
	    // add listView to dialog.  
	    @SuppressWarnings("deprecation")
		final ListView listView = new ListView(context);  
	    listView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,  
	            ViewGroup.LayoutParams.FILL_PARENT));
	    
	    final float scale = context.getResources().getDisplayMetrics().density;  
        // Convert the dps to pixels.  
        int dp8inpx = (int) (8 * scale + 0.5f);  
        listView.setPadding(0, dp8inpx, 0, dp8inpx);  
        listView.setDividerHeight(0);  
	    listView.setAdapter(arrayAdapter);
	    
	    // create the dialog and bind the adapter  
	    AlertDialog.Builder alert = new AlertDialog.Builder(context);
	    alert.setView(listView);  
	    alert.setCancelable(false);    
	    final Dialog dialog = alert.show();
	    
	    // Attached after show. The dialog is dismissed before the text is set, and with a null
	    // currentEdit a tap only closes the dialog.
	    listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {  

	        @Override  
	        public void onItemClick(AdapterView<?> adapterView, View view,  
	                int position, long id) { 
	            dialog.dismiss(); // dismiss the alertDialog   
	            if(currentEdit!=null){
	            	// set edittext
	            	currentEdit.setText(arrayAdapter.getItem(position));  
                	
	            }
	        }   
	    });
	}
	
	/**
	 * list点击事件的回调
	 *
	 */
	public interface onItemClickListener{
		<T> void onItemClicker(T t);
	}
}
