/*
 * Describes one video category (id, alias, display order, name) and moves lists of them between
 * server JSON, database entities and Parcel. loadCategories is the read path: it takes the
 * categories EntityDataManager returns and, when that list is null or empty, parses the default
 * JSON that VideoDataManager supplies. saveAll hands a list to EntityDataManager for storing.
 * Sorting uses the order field through compareTo.
 */
package com.lornenix.android.data.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.lornenix.android.application.EntryApplication;
import com.lornenix.android.data.local.EntityDataManager;
import com.lornenix.android.data.local.VideoDataManager;
import com.lornenix.android.data.model.dao.VideoCategoryEntity;

import java.util.LinkedList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements raw Comparable, so compareTo takes Object and casts it; comparing against any other
 * type throws ClassCastException.
 */
public class VideoCategoryModel implements Parcelable, Comparable {
    private long id;
    private String alias;
    private int order;
    private String name;

    public VideoCategoryModel() {
    }

    /**
     * Reads id, order, alias and name in the same order writeToParcel writes them.
     */
    protected VideoCategoryModel(Parcel in) {
        this.id = in.readLong();
        this.order = in.readInt();
        this.alias = in.readString();
        this.name = in.readString();
    }

    public static VideoCategoryModel fromEntity(final VideoCategoryEntity entity){
        VideoCategoryModel videoCategoryModel = new VideoCategoryModel();
        videoCategoryModel.setId(entity.getId());
        videoCategoryModel.setAlias(entity.getAlias());
        videoCategoryModel.setOrder(entity.getOrder());
        videoCategoryModel.setName(entity.getName());

        return videoCategoryModel;
    }

    public static VideoCategoryEntity toEntity(final VideoCategoryModel videoCategoryModel) {
        VideoCategoryEntity categoryEntity = new VideoCategoryEntity();
        categoryEntity.setId(videoCategoryModel.getId());
        categoryEntity.setAlias(videoCategoryModel.getAlias());
        categoryEntity.setOrder(videoCategoryModel.getOrder());
        categoryEntity.setName(videoCategoryModel.getName());

        return categoryEntity;
    }

    /**
     * Expects an object whose items array holds the categories; it returns null if the object or
     * the array is missing and an empty list for an empty array. Missing keys inside an item give
     * "" or 0, e.g. {"id":3,"name":"News"} gives alias "" and order 0.
     */
    public static List<VideoCategoryModel> fromJson(final JSONObject jsonObject){
        if(jsonObject == null){
            return null;
        }

        JSONArray itemArray = jsonObject.optJSONArray("items");
        if(itemArray == null){
            return null;
        }

        List<VideoCategoryModel> list = new LinkedList<>();
        int size = itemArray.length();
        for(int i=0; i<size; i++){
            VideoCategoryModel model = new VideoCategoryModel();
            JSONObject item = itemArray.optJSONObject(i);
            model.setAlias(item.optString("alias"));
            model.setName(item.optString("name"));
            model.setId(item.optLong("id"));
            model.setOrder(item.optInt("order"));
            list.add(model);
        }
        return list;
    }

    /**
     * A null list is ignored; an empty one is still passed on.
     */
    public static void saveAll(final List<VideoCategoryModel> list){
        if(list == null){
            return;
        }
        EntityDataManager.saveVideoCategories(list);
    }

    public static List<VideoCategoryEntity> toEntityList(final List<VideoCategoryModel> items){

        if(items == null){
            return null;
        }
        List<VideoCategoryEntity> result = new LinkedList<>();
        for(VideoCategoryModel item:items){
            result.add(toEntity(item));
        }
        return result;
    }

    /**
     * Returns null when the text is not valid JSON, after logging the JSONException, or when
     * fromJson finds no items array.
     */
    public static List<VideoCategoryModel> fromJsonString(final String jsonString){
        List<VideoCategoryModel> list = null;
        try{
            JSONObject jsonObject = new JSONObject(jsonString);
            list = VideoCategoryModel.fromJson(jsonObject);
        }
        catch (JSONException e){
            e.printStackTrace();
        }
        return list;
    }

    /**
     * Null in gives null out; otherwise one model per entity, in input order.
     */
    public static List<VideoCategoryModel> fromEntityList(final List<VideoCategoryEntity> entityList){

        if(entityList == null){
            return null;
        }
        List<VideoCategoryModel> videoCategoryModels = new LinkedList<>();
        for(VideoCategoryEntity entity:entityList){
            videoCategoryModels.add(VideoCategoryModel.fromEntity(entity));
        }
        return videoCategoryModels;
    }

    /**
     * Local data wins whenever it holds at least one category; only a null or empty result falls
     * back to the default data, which can itself give null.
     */
    public static List<VideoCategoryModel> loadCategories(){
        List<VideoCategoryModel> models = loadLocalCategories();
        if(models == null || models.isEmpty()){
            models = VideoCategoryModel.fromJsonString(VideoDataManager
                    .getInstance(EntryApplication.getInstance())
                    .loadDefaultData());
        }

        return models;
    }

    private static List<VideoCategoryModel> loadLocalCategories(){
        return EntityDataManager.loadVideoCategories();
    }

    public long getId() {
        return id;
    }

    public void setOrder(int order) {
        this.order = order;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setAlias(String alias) {
        this.alias = alias;
    }

    public int getOrder() {
        return order;
    }

    public int compareByOrder(VideoCategoryModel videoCategoryModel) {
        // Orders 2 and 5 give -1; equal orders give 0, so a sort keeps their order.
        return Integer.compare(getOrder(), videoCategoryModel.getOrder());
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAlias() {
        return alias;
    }

    /**
     * Sorting categories with orders 5, 1 and 3 gives 1, 3, 5.
     */
    @Override
    public int compareTo(Object another) {
        return compareByOrder((VideoCategoryModel) another);
    }

    public String getName() {
        return name;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.id);
        dest.writeInt(this.order);
        dest.writeString(this.alias);
        dest.writeString(this.name);
    }

    public static final Creator<VideoCategoryModel> CREATOR = new Creator<VideoCategoryModel>() {
        @Override
        public VideoCategoryModel createFromParcel(Parcel source) {
            return new VideoCategoryModel(source);
        }

        @Override
        public VideoCategoryModel[] newArray(int size) {
            return new VideoCategoryModel[size];
        }
    };
}
