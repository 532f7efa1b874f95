/*
 * Shows the same pick-list dialog as ListChoiceDialog, but each tapped string is also stored in
 * the static selectText, which every instance shares. Callers show the list with showChoiceDialog
 * and read the choice later through getSelectText. clearSelectText or setSelectText overwrite it.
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
public class ListInfoChoiceDialog {

	/**
	 * 内置变量
	 * 选择内容(确定内容或者取消内容)
	 */
	public static String selectText;
	
	
	/**
	 * Reads the static field, so it returns the last choice made through any instance, or null if
	 * nothing has been chosen or set yet.
	 */
	public String getSelectText() {
		return selectText;
	}

	public void setSelectText(String selectText) {
		this.selectText = selectText;
	}

	private Context context;  
	private ArrayAdapter<String> arrayAdapter;  
	private onItemClickListener onItemClickListener;
	
	/**
	 * @param context 获取父消息控件
	 */
	public ListInfoChoiceDialog(Context context) {  
	    this.context = context;  
	}  
	/**
	 * 清空内容
	 */
	public void clearSelectText(String selectText){
		// Stores whatever value is passed, such as "" or null, into the shared static field.
		this.selectText = selectText;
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
	    
	    listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {  

	        // The order is: dismiss, store the choice, then fill the EditText. showChoiceDialog
	        // returns as soon as the dialog appears, so getSelectText read right after that call
	        // still gives the earlier value until an item is tapped.
	        @Override  
	        public void onItemClick(AdapterView<?> adapterView, View view,  
	                int position, long id) { 
	        	
	        	// 取消对话框
	            dialog.dismiss();  
	            // 选择的内容
	            setSelectText(arrayAdapter.getItem(position));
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
