package com.zalsavo.role;

import com.zalsavo.Delegator;
import com.zalsavo.disclaimer.LoginDisclaimer;
import com.zalsavo.persistence.Transaction;
import com.zalsavo.persistence.disclaimer.LoginDisclaimerBean;
import com.zalsavo.persistence.role.RoleLoginDisclaimerBean;
import com.zalsavo.util.Indexable;

/**Connection element between a role and a login disclaimer
 */
public class RoleLoginDisclaimer extends Delegator implements Indexable, Comparable<RoleLoginDisclaimer>{
	
	private final RoleLoginDisclaimerBean bean;
	
	/**Constructor<br>
	 * 
	 * @param transaction
	 * @param bean
	 */
	public RoleLoginDisclaimer( Transaction transaction, RoleLoginDisclaimerBean bean) {
		super(transaction, bean);
		this.bean = bean;
	}

	/**Returns the role
	 * @return Role
	 */
	public Role getRole() {
		return new Role(this.getTransaction(), bean.getRole());
	}
	
	/**Returns the login disclaimer
	 * @return LoginDisclaimer
	 */
	public LoginDisclaimer getLoginDisclaimer() {
		LoginDisclaimerBean disclaimerBean = bean.getLoginDisclaimer();
		return (disclaimerBean == null) ? null : new LoginDisclaimer( this.getTransaction(), disclaimerBean);
	}
	
	/**Returns true if this role has a login disclaimer
	 * @return boolean
	 */
	public boolean hasLoginDisclaimer() {
		return (this.getLoginDisclaimer() != null);
	}
	
	/**Sets the login disclaimer
	 * @param disclaimer
	 */
	public void setLoginDisclaimer( LoginDisclaimer disclaimer) {
	    LoginDisclaimerBean loginDisclaimerBean;
	    if (Role.mode == 0) {
	        loginDisclaimerBean = (disclaimer == null) ? null : (LoginDisclaimerBean) disclaimer.getDelegate();
	    } else {
	        loginDisclaimerBean = (LoginDisclaimerBean) disclaimer.getDelegate();
	    }
	    
	    bean.setLoginDisclaimer( loginDisclaimerBean );
	}
	
	/**Returns the index of the login disclaimer. This index indicates where in the order to display the disclaimer.
	 * @return int
	 */
	public int getIndex() {
		return this.getPrimitive( bean.getIndex());
	}

	/**Sets the index of the login disclaimer
	 * @param index
	 */
	public void setIndex( int index) {
		bean.setIndex( index);
	}
	
	/**Returns true if this connection element is to show the disclaimer every time
	 * @return boolean
	 */
	public boolean isAlwaysDisplayed() {
		return this.getPrimitive( bean.getDisplayAlways());
	}
	
	/**Sets whether this connection element is to show the disclaimer every time
	 * @param alwaysDisplayed
	 */
	public void setAlwaysDisplayed( boolean alwaysDisplayed) {
		bean.setDisplayAlways(alwaysDisplayed);
	}

    public int compareTo(RoleLoginDisclaimer disclaimer) {
    	int index = this.getIndex();
    	int disclaimerIndex = disclaimer.getIndex();
    	if (index < disclaimerIndex) {
    		return -1;
    	} else if (index > disclaimerIndex) {
    		return 1;
    	} else {
    		return 0;
    	}
	}
    
    public boolean equals(Object obj){
    	if( !(obj instanceof RoleLoginDisclaimer))
    		return false;
    	
    	return this.getIndex() == ((RoleLoginDisclaimer) obj).getIndex();
    }
    
    public int hashCode(){
    	int result = 17;
    	int c = this.getIndex();
    	result = 37*result + c;
    	return result;
    }
}
