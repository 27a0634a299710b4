/*
 * Keeps dish list items laid out in rows of at most num items, every row full except possibly the
 * last. add puts an item at the very front and re-chunks the rest, addAll tops up the last row
 * before opening new ones, and remove takes one item out and slides later ones forward.
 */
package com.cyveren.recipe.bean;

import com.cyveren.webapi.bean.Bean;

import java.util.ArrayList;

public class ListLineDishBeans extends Bean {
	private static final long serialVersionUID = 2170800367368091619L;
	public ArrayList beans = new ArrayList();
	private int num;
	
	public ListLineDishBeans(int num) {
		this.num = num;
	}
	

	/**
	 * Flattens all rows, then rebuilds them with bean first: with num 3, rows [a,b,c][d] plus x
	 * become [x,a,b][c,d].
	 */
	public void add(DishListItemBean bean){
		ArrayList rows =  new ArrayList();
		ArrayList items = new ArrayList();
		int next = 0;
		for(int i = 0; i < beans.size(); i++){
			items.addAll(((DishRow)beans.get(i)).items);
		}
		DishRow row = new DishRow();
		row.items.add(bean);
		for(int j = 0; j< items.size(); j++){
			if(row.items.size() == num){
				break;
			}
			row.items.add((DishListItemBean)items.get(next++));
		}
		rows.add(row);
		for(; next< items.size();){
			DishRow r = new DishRow();
			for(int j = 0; j< num; j++){
				if(next< items.size()){
					r.items.add((DishListItemBean)items.get(next++));
				}else{
					break;
				}
			}
			rows.add(r);
		}
		beans = rows;
		
	}
	
	/**
	 * With num 3, rows [a,b,c][d] plus [e,f,g] become [a,b,c][d,e,f][g].
	 */
	public void addAll(ArrayList items) {
		int p = 0;
		if( beans.size()>0){
			DishRow row = (DishRow) beans.get(beans.size()-1);
			for(int j = 0; j< items.size(); j++){
				if(row.items.size() == num){
					break;
				}
				row.items.add((DishListItemBean)items.get(p++));
			}
		}
		for(; p< items.size();){
			DishRow r = new DishRow();
			for(int j = 0; j< num; j++){
				if(p< items.size()){
					r.items.add((DishListItemBean)items.get(p++));
				}else{
					break;
				}
			}
			beans.add(r);
		}
	}
	
	/**
	 * Rows before the match are kept. i-- makes the loop revisit the matched row with isNext set,
	 * so its remaining items and all later ones go into following and are re-chunked by addAll:
	 * with num 3, [a,b,c][d,e] minus b gives [a,c,d][e]. Only the first dish_id match is removed.
	 */
	public void remove(DishListItemBean bean){
		ArrayList l  = new ArrayList ();
		ArrayList following  = new ArrayList ();
		boolean isNext = false;
		for(int i = 0; i< beans.size(); i++){
			DishRow row = (DishRow)beans.get(i);
			for(int j = 0; j< row.items.size(); j++){
				if(isNext){
					following.add( row.items.get(j));
				}else{
					if(bean.dish.dish_id == ((DishListItemBean)row.items.get(j)).dish.dish_id ){
						row.items.remove(j);
						if(j !=0){
							j--;
						}
						i--;
						isNext = true;
						break;
					}
				}
			}
			if(!isNext){
				l.add(row);
			}
		}
		beans = l;
		addAll(following);
	}
	public void removeAll() {
		beans.clear();
	}

	public static class DishRow {
		public ArrayList<DishListItemBean> items = new ArrayList<DishListItemBean>();
	}
}
