package com.mitara.vsla.revolupayconsumerclient.utils.tooltipAction;

@SuppressWarnings("ALL")
public class ActionItem {
	private String title;
	@SuppressWarnings("WeakerAccess")
	private boolean sticky = false;
	private int actionId;
	private String value;


	/**
	 * @return if this ActionItem should be displayed sticky
	 */
	public boolean isSticky() {
		return sticky;
	}

	/**
	 * Set if this ActionItem should be displayed sticky
	 */
	public void setSticky(boolean sticky) {
		this.sticky = sticky;
	}


	/**
	 * Constructor
	 */
    public ActionItem(int actionId,String title , String value){
        this.title = title;
        this.actionId = actionId;
        this.value = value;
    }

	/**
	 * Constructor, set actionId to -1
	 */
    public ActionItem (String title , String value){
		// -1 is the id used when none is given.
		this(-1 , title ,value );
    }
	
	/**
	 * Constructor, set actionId to -1 and title and value to empty
	 */
    public ActionItem (){
		// Title and value default to empty strings, not null.
		this(-1 , "" ,"" );
    }

	/**
	 * Constructor, set actionId
	 *
	 * @param actionId Action id of for this action item
	 */
    public ActionItem (int actionId, String title){
		this(actionId , title ,"" );
    }
    
	/**
	 * Set title
	 *
	 * @param title Title
	 */
    public void setTitle(String title){
    	this.title = title;
    }
    

	/**
	 * @return Action title
	 */
    public String getTitle(){
    	return this.title;
    }
    

	/**
	 * Set value for this ActionItem
	 */
	public void setValue(String value){
		this.value = value;
	}

    

	/**
	 * @return Action value for this ActionItem
	 */
	public String getValue(){
		return this.value;
	}

	
	/**
	 * Set action Id
	 *
	 * @param actionId Action id
	 */
    public void setActionId(int actionId){
    	this.actionId = actionId;
    }
    
	/**
	 * @return Action Id
	 */
    public int getActionId(){
    	return this.actionId;
    }
    
}
