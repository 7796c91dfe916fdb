<html>
<head><title>Security</title></head>
<body>
<p>${empty Error ? 'The request succeeded.' : Error}</p>
<p><a href="index.jsp">Back</a></p>
</body>
</html>
