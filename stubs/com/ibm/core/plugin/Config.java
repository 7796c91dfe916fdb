/*
 * Stand-in for the maker's core framework class of this name, which no registry serves:
 * holds the stored queries read from a query file of the form
 *   <queries url="jdbc:...">
 *     <query name="...">SQL with ? parameters</query>
 *   </queries>
 */
package com.ibm.core.plugin;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

public class Config {

    private static final Config INSTANCE = new Config();

    private final Map queries = new HashMap();

    public static Config getInstance() {
        return INSTANCE;
    }

    public void loadConfigFile(String path) throws IOException, SAXException {
        Element root;
        try {
            root = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(new File(path)).getDocumentElement();
        } catch (ParserConfigurationException e) {
            throw new SAXException(e);
        }
        NodeList list = root.getElementsByTagName("query");
        synchronized (queries) {
            for (int i = 0; i < list.getLength(); i++) {
                Element query = (Element) list.item(i);
                queries.put(query.getAttribute("name"),
                        new StoredQuery(query.getTextContent().trim(), root.getAttribute("url")));
            }
        }
    }

    public StoredQuery getStoredQuery(String name) {
        synchronized (queries) {
            return (StoredQuery) queries.get(name);
        }
    }
}
