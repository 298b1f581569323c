/*
 * Holds the user's settings (proxy, user names, two stored passwords, date display codes and the
 * last folder used) and persists them as XML in config.xml through JAXB field access. getInstance
 * loads the file once, or starts from defaults when it is missing, and caches the result in a
 * static field. save writes the current object back and makes it the cached instance. The password
 * setters pass the text through CryptUtils.encrypt before storing it, and the getters pass the
 * stored value through CryptUtils.decrypt, so the XML holds the encrypted form.
 */
package at.obvetro.activitymoverfx.models.jaxb;

import at.obvetro.activitymoverfx.utils.CryptUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.UUID;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.Marshaller;
import javax.xml.bind.Unmarshaller;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

import org.apache.commons.lang3.StringUtils;

@XmlRootElement
@XmlAccessorType(XmlAccessType.FIELD)
public class Config {
	@XmlElement(name="UseProxy")
	Boolean useProxy = Boolean.FALSE;
	@XmlElement(name="ProxyHost")
	String proxyHost = "";
	@XmlElement(name="ProxyPort")
	Integer proxyPort;
	@XmlElement(name="User")
	String user = "";
	/**
	 * The constructor fills this with a fresh random UUID. When a loaded file has a UserKey
	 * element, JAXB overwrites it after construction, so once saved the key stays the same across
	 * runs.
	 */
	@XmlElement(name="UserKey")
	String userKey;
	@XmlElement(name="UserPolar")
	String userPolar = "";
	@XmlElement(name="PassPolar")
	String passPolar = "";
	@XmlElement(name="TzPolar")
	Integer tzPolar = 0;
	@XmlElement(name="DfPolar")
	Integer dfPolar = 0;
	@XmlElement(name="DsPolar")
	Integer dsPolar = 0;
	@XmlElement(name="UserGarmin")
	String userGarmin = "";
	/**
	 * Has no initial value, unlike passPolar, so it is null until setPassGarmin runs or the file
	 * supplies it.
	 */
	@XmlElement(name="PassGarmin")
	String passGarmin;
	@XmlElement(name="LastDirectory")
	String lastDirectory = "";

	public Config() {
		userKey = UUID.randomUUID().toString();
	}

	public String getProxyHost() {
		return proxyHost;
	}

	public void setProxyHost(String proxyHost) {
		this.proxyHost = proxyHost;
	}

	public Integer getProxyPort() {
		return proxyPort;
	}

	public void setProxyPort(Integer proxyPort) {
		this.proxyPort = proxyPort;
	}

	public String getUser() {
		return user;
	}

	public void setUser(String user) {
		this.user = user;
	}

	public String getUserGarmin() {
		return userGarmin;
	}

	public void setUserGarmin(String userGarmin) {
		this.userGarmin = userGarmin;
	}

	/**
	 * Decrypts on every call; the field itself holds the form written by setPassGarmin, not the
	 * plain text.
	 */
	public String getPassGarmin() throws Exception {
		return CryptUtils.decrypt(passGarmin);
	}

	public void setPassGarmin(String password) throws Exception {
		this.passGarmin = CryptUtils.encrypt(password);
	}

	public String getUserPolar() {
		return userPolar;
	}

	public void setUserPolar(String userPolar) {
		this.userPolar = userPolar;
	}

	public String getPassPolar() throws Exception {
		return CryptUtils.decrypt(passPolar);
	}

	public void setPassPolar(String password) throws Exception {
		this.passPolar = CryptUtils.encrypt(password);
	}

	public Integer getTzPolar() {
		return tzPolar;
	}

	public void setTzPolar(Integer tzPolar) {
		this.tzPolar = tzPolar;
	}

	public Integer getDfPolar() {
		return dfPolar;
	}

	public void setDfPolar(Integer dfPolar) {
		this.dfPolar = dfPolar;
	}

	public Integer getDsPolar() {
		return dsPolar;
	}

	public void setDsPolar(Integer dsPolar) {
		this.dsPolar = dsPolar;
	}

	/**
	 * Builds a new SimpleDateFormat from two codes. dsPolar 0 picks '/' and any other value picks
	 * '.'; dfPolar 0 to 3 picks the order of the fields. For example, dsPolar 1 with dfPolar 3
	 * gives yyyy.MM.dd. Any dfPolar outside 0 to 3 matches no case and returns null.
	 */
	public DateFormat getDateFormatPolar() {
		DateFormat result = null;
		String separator;
		if (getDsPolar() == 0) {
			separator = "/";
		} else {
			separator = ".";
		}
		switch (getDfPolar()) {
			case 0:
				result = new SimpleDateFormat("dd" + separator + "MM" + separator + "yyyy");
				break;
			case 1:
				result = new SimpleDateFormat("MM" + separator + "dd" + separator + "yyyy");
				break;
			case 2:
				// Code 2 places the day before the month after the year, so dsPolar 0 gives
				// yyyy/dd/MM.
				result = new SimpleDateFormat("yyyy" + separator + "dd" + separator + "MM");
				break;
			case 3:
				result = new SimpleDateFormat("yyyy" + separator + "MM" + separator + "dd");
				break;
		}
		return result;
	}

	public String getUserKey() {
		return userKey;
	}

	public void setUserKey(String userKey) {
		this.userKey = userKey;
	}

	/**
	 * Only a null passed to setUseProxy can make the field null, since the initializer sets FALSE;
	 * this getter reports that case as false.
	 */
	public Boolean getUseProxy() {
		return useProxy == null ? Boolean.FALSE : useProxy;
	}

	public void setUseProxy(Boolean useProxy) {
		this.useProxy = useProxy;
	}

	public String getLastDirectory() {
		// A null or empty value, or a folder that no longer exists, falls back to the user's home
		// directory.
		return StringUtils.isEmpty(lastDirectory) || !new File(lastDirectory).isDirectory() ? System.getProperty("user.home") : lastDirectory;
	}

	public void setLastDirectory(String lastDirectory) {
		this.lastDirectory = lastDirectory;
	}

	/**
	 * A relative name, so the file is resolved against the process's current working directory.
	 */
	private static final String FILE = "config.xml";
	private static Config config;

	/**
	 * Reads the file at most once per run. The first call loads config.xml if it exists, or else
	 * creates defaults without writing anything. Later calls return the cached object even if the
	 * file has changed since. A parse failure propagates and leaves the cache null, so the next
	 * call tries again.
	 */
	public static Config getInstance() throws Exception {
		if (config == null) {
			File file = new File(FILE);
			if (!file.exists()) {
				config = new Config();
			} else {
				try (InputStream in = new FileInputStream(file)) {
					config = load(in);
				}
			}
		}
		return config;
	}

	private static Config load(InputStream xmlInputStream) throws Exception {
		// A new JAXB context is built on every load. Fields absent from the XML keep the values
		// set by the field initializers and the constructor.
		JAXBContext jaxbContext = JAXBContext.newInstance(Config.class);
		Unmarshaller unmarshaller = jaxbContext.createUnmarshaller();
		return (Config) unmarshaller.unmarshal(xmlInputStream);
	}

	public void save() throws Exception {
		JAXBContext jaxbContext = JAXBContext.newInstance(Config.class);
		Marshaller marshaller = jaxbContext.createMarshaller();
		// Rewrites config.xml in full from every mapped field.
		marshaller.marshal(this, new File(Config.FILE));

		// Makes this object the shared instance, so later getInstance calls return what was just
		// saved even if it was created separately.
		config = this;
	}
}
