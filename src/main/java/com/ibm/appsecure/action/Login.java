/*
 * Struts action that checks a login from a DynaActionForm holding a login id, a password and an
 * optional Boolean flag. When the flag is null it asks GSDService.validateCredentials for a user
 * record typed by the UserDTO class name and logs its login name and role id at debug level. When
 * the flag is set it calls the two-argument overload and ignores any result. Either path forwards
 * "success" unless a ValidationException occurs, which selects "failure" and puts the message in
 * request attribute "Error".
 */
package com.ibm.appsecure.action;

import com.ibm.appsecure.exception.ValidationException;
import com.ibm.appsecure.service.GSDService;
import com.ibm.appsecure.temp.UserDTO;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.log4j.Logger;
import org.apache.struts.action.Action;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;
import org.apache.struts.action.DynaActionForm;

public class Login extends Action {

    private static final Logger LOGGER =
            Logger.getLogger(Login.class);
    /**
     * Fully qualified type name passed to the service with the credentials; the returned object is
     * cast to this same type.
     */
    private static final String _PARAMDTO= "com.ibm.appsecure.temp.UserDTO";

    /* (non-Javadoc)
     * @see org.apache.struts.action.Action#execute(org.apache.struts.action.ActionMapping, org.apache.struts.action.ActionForm, javax.servlet.http.HttpServletRequest, javax.servlet.http.HttpServletResponse)
     */
    public ActionForward execute(ActionMapping actionMapping, ActionForm actionForm,
            HttpServletRequest httpReq, HttpServletResponse httpRes) {

        String actionFwdForward = new String("success");
        try {
            
            if ( actionForm != null) {
                    
                            DynaActionForm daf = (DynaActionForm) actionForm;
                            String loginId     = (String) daf.get("txt_loginId");
                            String pwd         = (String) daf.get("txt_password");
                            // Only null versus non-null matters for the branch below;
                            // Boolean.FALSE takes the same path as Boolean.TRUE.
                            Boolean createUsr  = (Boolean) daf.get("booleanProperty");
                            GSDService gsDS = new GSDService();
                    if (createUsr == null) {
                        UserDTO value = (UserDTO) gsDS.validateCredentials(loginId, pwd, _PARAMDTO);
                        LOGGER.debug(new StringBuffer("Name --> ").append(value.getLoginName()).toString());
                        LOGGER.debug(new StringBuffer("RoleId --> ").append(value.getRoleId()).toString());
                    } else if (createUsr != null) { 
                        gsDS.validateCredentials(loginId, pwd);
                    }
                    
                    
                    
            }
        } catch (ValidationException ex) {
            
            actionFwdForward  = new String("failure");
            httpReq.setAttribute("Error", ex.getMessage());
        }
        return actionMapping.findForward(actionFwdForward);
    }
}
