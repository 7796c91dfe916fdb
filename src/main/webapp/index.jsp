<html>
<head><title>Security</title></head>
<body>
<h2>Log in (Struts)</h2>
<form method="post" action="login.do">
    Login id <input name="txt_loginId"> Password <input type="password" name="txt_password">
    <label><input type="checkbox" name="booleanProperty"> only check the id and password against the GSD policy</label>
    <input type="submit" value="Log in">
</form>
<h2>Change password (Struts)</h2>
<form method="post" action="changePassword.do">
    Login id <input name="txt_loginId"> Old password <input type="password" name="txt_oldpwd">
    New password <input type="password" name="txt_password">
    <input type="submit" value="Change">
</form>
<h2>Log in (TestServlet)</h2>
<form method="post" action="test">
    Login id <input name="txt_loginId"> Password <input type="password" name="txt_password">
    <input type="submit" value="Log in">
</form>
<h2>Create user (TestServlet)</h2>
<form method="post" action="test">
    Login id <input name="txt_loginId"> Password <input type="password" name="txt_password">
    <label><input type="checkbox" name="create user" checked> create user</label>
    <input type="submit" value="Check">
</form>
<h2>Change password (TestServlet)</h2>
<form method="post" action="test">
    Login id <input name="txt_loginId"> Old password <input type="password" name="txt_oldpwd">
    New password <input type="password" name="txt_password">
    <input type="submit" value="Change">
</form>
</body>
</html>
