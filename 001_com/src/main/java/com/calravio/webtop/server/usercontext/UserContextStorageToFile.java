package com.calravio.webtop.server.usercontext;

import com.calravio.webtop.server.util.DOMWriter;
import com.calravio.webtop.server.util.WebtopProperties;
import com.calravio.webtop.util.StringUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FilenameFilter;
import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.PrintWriter;
import java.util.Vector;

/**
 * Implements UserContextStorage by storing all user context documents as XML
 * files within the Webtop user context directory.
 * 
 */
public class UserContextStorageToFile implements UserContextStorage
{
	private static String m_WUCHome = null;

	private static String m_WUCFileSuffix = null;

	private UserContextLog m_Log;

	protected UserContextStorageToFile()
	{
		m_Log = new UserContextLog("UserContextStorageToFile");
		WebtopProperties webtopProperties = WebtopProperties.getInstance();

		m_WUCHome = webtopProperties.getUserContextDirectory();
		m_Log.info("Constructor: WUCHome is " + m_WUCHome);
		File f = new File(m_WUCHome);

		if (!f.exists())
		{
			f.mkdirs();
		}
		if (!m_WUCHome.endsWith(File.separator))
		{
			m_WUCHome = m_WUCHome.concat(File.separator);
		}
		if (m_WUCFileSuffix == null)
		{
			m_WUCFileSuffix = webtopProperties.getUserContextSuffix();
		}
	}

	/**
	 * Returns an InputStream from which the contents of the named WUC
	 * document can be read.
	 * 
	 * @param strDocName
	 *            user context name
	 * @throws UserContextException
	 *             if IOException
	 */
	public InputStream getWUCDocInputStream(String environment,
			String sUserName, String strDocName) throws UserContextException
	{
		NoWhitespaceInXMLInputStream is = getCleanXMLStream(getFullPathName(environment, sUserName, strDocName));
		if (is == null)
		{
			is = getCleanXMLStream(getFullPathName(null, sUserName, strDocName));
		}
		
		return is;
	}

	/**
	 * Returns a PrintWriter which allows writing to the named WUC document.
	 */
	public PrintWriter getWUCDocWriter(String environment, String strUserName,
			String strDocName) throws UserContextException
	{
		File f = new File(getUserWUCHomeDir(environment, strUserName, strDocName));

		if (!f.exists())
		{
			f.mkdirs();
		}

		String sPathName = getFullPathName(environment, strUserName, strDocName);
		UserContextPrintWriter pwWUC = null;

		try
		{
			pwWUC = new UserContextPrintWriter(sPathName, true);
		} catch (Exception e)
		{
			String strErrorMsg = "getWUCDocWriter: failed to create, open or close file "
					+ sPathName;
			m_Log.error(strErrorMsg);
			throw new UserContextException(
					"Could not create, read or close file for the profile."
							+ "\n" + e.getMessage());
		}
		return pwWUC;
	}

	/**
	 * Request to delete the specified user context document.
	 * 
	 * @param strDocName
	 *            user context name
	 */
	public void deleteWUCDoc(String environment, String strUserName,
			String strDocName)
	{
		String sPathName = getFullPathName(environment, strUserName, strDocName);
		File f = new File(sPathName);

		if (!f.exists())
		{
			String strErrorMsg = "deleteWUCDoc: failed to delete non-existing file "
					+ sPathName;
			m_Log.info(strErrorMsg);
		}
		f.delete();
	}

	
	private static boolean isSSOWUC(File wucFile, String basePath) {
		if (wucFile.getAbsolutePath().endsWith(m_WUCFileSuffix)) {
			// check if protocol is 'sso'
				String wucName = wucFile.getName().substring(0 , wucFile.getName().lastIndexOf('.'));
				try {
					UserContext uc = new UserContext(basePath, wucName);
					String envName = uc.getWUCValue("erp", "settings", "environment", "baan.environment");
					if (envName == null)
						return false;
					String protocol = WebtopProperties.getInstance().getBaanEnvironmentParam(envName, "PROTOCOL");
					if ("jca.baanlogin.sso".equals(protocol))
						return true;
					else
						return false;
				} catch (Exception e) { return false;}
				
		}
		return false;
		
		
	}
	
	/**
	 * Get the list of user context documents available to user. All profiles
	 * ending with the configured user context suffix
	 */
	public String[] listWUCDocs(String environment, String strUserName)
	{
		File dir = new File(getUserWUCHomeDir(null, strUserName, null));
		
		if (dir.exists())
		{
			File [] allProfiles = dir.listFiles();
			if (WebtopProperties.getInstance().useBaanAuthentication())
			{
				//move all non-sso profiles into the directory of their environment
				for (int i = 0; i < allProfiles.length; i++) {
					if (allProfiles[i].getAbsolutePath().endsWith(m_WUCFileSuffix)) {
						if (isSSOWUC(allProfiles[i],strUserName))
							continue;
						String wucName = allProfiles[i].getName().substring(0 , allProfiles[i].getName().lastIndexOf('.'));
						try {
							UserContext uc = new UserContext(strUserName, wucName);
							String envName = uc.getWUCValue("erp", "settings", "environment", "baan.environment");
							if (envName != null) {
								PrintWriter pw = getWUCDocWriter(envName,strUserName,wucName);
								DOMWriter writer = new DOMWriter(pw);
								uc.getDocument().getDocumentElement().removeAttribute("READONLY");
								writer.print(uc.getDocument(), 0);
								pw.close();
								allProfiles[i].delete();
							}								
						} catch (Exception e) { e.printStackTrace();}
					}
				}
			}
			File [] files = dir.listFiles();
			Vector v = new Vector();
			for ( int i = 0; i < files.length; i++ )
			{
				if (files[i].isDirectory() && WebtopProperties.getInstance().useBaanAuthentication())
				{
					if ((environment == null) || StringUtil.stringToIdentifier(environment, false).equals(files[i].getName()))
					{
						File [] subDirFiles = files[i].listFiles();
						for (int j = 0; j < subDirFiles.length; j++)
						{
							if ( subDirFiles[j].getAbsolutePath().endsWith(m_WUCFileSuffix) ) 
							{
								String docName = subDirFiles[j].getName().substring(0, subDirFiles[j].getName().lastIndexOf('.'));
								if (environment == null)
									docName = files[i].getName() + File.separator + docName;
								v.add(docName);
							}
						}
					}
				}
				else
				{
					if (files[i].getAbsolutePath().endsWith(m_WUCFileSuffix) && (!WebtopProperties.getInstance().useBaanAuthentication() || (environment == null))) {
						v.add(files[i].getName().substring(0 , files[i].getName().lastIndexOf('.')));
					}
				}
			}
			String [] html = new String[v.size()];
			v.copyInto(html);
			return html;
		}
		else
		{
			return null;
		}
	}

	/**
	 * Checks if the specified user context exists in user's 'store'.
	 * 
	 * @param strDocName
	 *            document name
	 * @return boolean indicating if document exists
	 */
	public boolean existsWUCName(String environment, String strUserName,
			String strDocName)
	{
		return (new File(getFullPathName(environment,strUserName, strDocName)).exists());
	}

	/**
	 * Returns the last modification time stamp of the specified document.
	 * 
	 * @param strDocName
	 *            user context name
	 * @return long time stamp, value returned by File.lastModified()
	 */
	public long getLastModified(String environment, String strUserName,
			String strDocName)
	{
		File doc = new File(getFullPathName(environment, strUserName, strDocName));
		return doc.lastModified();
	}

	/**
	 * Strips out white spaces and returns a stream in which each XML tag(i.e.
	 * in <anything>) is immediately followed by the next tag (stripped out of
	 * white spaces in between).
	 * 
	 */
	private NoWhitespaceInXMLInputStream getCleanXMLStream(String sPathName)
			throws UserContextException
	{
		try
		{
			File f = new File(sPathName);
			if (!f.exists())
			{
				return null;
			} else
			{
				return new NoWhitespaceInXMLInputStream(new FileInputStream(f));
			}
		} catch (IOException e)
		{
			m_Log.error("getCleanXMLStream: ran into an I/O error on file"
					+ " " + sPathName);
			throw new UserContextException(
					"getCleanXMLStream: IOEXception occurred: \t"
							+ e.getMessage());
		}

	}

	public static String getDirectoryName(String sUserName)
	{ 
		// a user name of the form A:B is stored in directory B@A
		if (sUserName.indexOf(":") != -1)
		{
			sUserName = sUserName.replaceAll(":", "@"); // replace ":" by "@"
			String[] tmp = sUserName.split("@");
			sUserName = tmp[1] + "@" +tmp[0];
		}
		return sUserName;
	}

	public static String getUserWUCHomeDir(String environment,
			String sUserName, String sDocName)
	{
		String sWUCDir = null;
		
		// replace backslashes with underscores
		sUserName = getDirectoryName(sUserName.replaceAll("\\\\",
				"_"));

		if (environment != null) {
			sWUCDir = StringUtil.stringToIdentifier(environment, false);
		}
		
		if ((sDocName != null) && (sDocName.indexOf(File.separator) != -1))
			sWUCDir = null;
			
		if (WebtopProperties.getInstance().useBaanAuthentication() == false)
			sWUCDir = null;
		
		if ((sWUCDir != null)&& 
				(isSSOWUC(new File(m_WUCHome + sUserName + File.separator
				+ sWUCDir + File.separator + sDocName + "." + m_WUCFileSuffix), sUserName)))
				sWUCDir = null;
					
		if (sWUCDir != null)
			return m_WUCHome + sUserName + File.separator + sWUCDir;
		else
			return m_WUCHome + sUserName;
	}
	
	public static String getFullPathName(String environment, String sUserName,
			String sDocName)
	{
		return getUserWUCHomeDir(environment, sUserName, sDocName) + File.separator + sDocName + "."
				+ m_WUCFileSuffix;
	}

	/** Get list of input streams for imported files */
	public InputStream[] getIncludeInputStreams(String environment, String baseName, String wucName)
			throws UserContextException
	{
		File[] incFiles = getIncludeFiles(environment, baseName, wucName);
		InputStream[] iStreams = new InputStream[incFiles.length];
		try
		{
			for (int i = 0; i < incFiles.length; i++)
			{
				iStreams[i] = new FileInputStream(incFiles[i]);
			}
			
		} catch (FileNotFoundException fnfe)
		{
			throw new UserContextException(
					"Failed to create array of InputStreams for include files",
					fnfe);
		}
		return iStreams;
	}

	/** Delete all imported files */
	public void deleteIncludes(String environment, String baseName, String wucName)
			throws UserContextException
	{
		File[] incFiles = getIncludeFiles(environment, baseName, wucName);
		for (int i = 0; i < incFiles.length; i++)
		{
			if (incFiles[i].exists() && !incFiles[i].delete())
			{
				throw new UserContextException(
						"(1) Failed to delete include file " + incFiles[i].getPath());
			}
			
			// Wait until the file is deleted, up to 100 times 100 ms.
			int waitCount = 0;
			while (incFiles[i].exists() && waitCount++ < 100)
			{
				try
				{
					Thread.sleep(100);
				} catch (InterruptedException ie)
				{
				}
			}
			if (incFiles[i].exists())
			{
				throw new UserContextException(
						"(2) Failed to delete include file " + incFiles[i].getPath());
			}
			
		}
	}
	
	private File[] getIncludeFiles(final String environment, final String baseName, final String wucName)
	{
		
			File wucDir = new File(getUserWUCHomeDir(environment, baseName, wucName), wucName
				+ "_winc");
		if (wucDir.exists() && wucDir.isDirectory())
		{
			File[] incFiles = wucDir.listFiles(new FilenameFilter()
			{
				public boolean accept(File dir, String name)
				{
					return name.endsWith(INCLUDEFILE_EXTENSION);
				}
			});
			if (incFiles != null)
			{
				return incFiles;
			}
		}
		return new File[0];
	}
	private static final String INCLUDEFILE_EXTENSION = ".winc";

	public String[] listUsers()
    {
        Vector v = new Vector();
        File root = new File(m_WUCHome);

        listUsers(root, v, "");

        String[] a = new String[v.size()];
        for (int i = 0; i < a.length; i++)
        {
            a[i] = (String) v.elementAt(i);
        }

        return a;
    }

	private void listUsers(File localhost, Vector v, String sUserName)
    {
        if (!localhost.isDirectory())
        {
            return;
        }
        
        File[] entries = localhost.listFiles();
        
        for (int i = 0; i < entries.length; i++)
        {
            if (entries[i].isDirectory())
            {
                String sDirName = entries[i].getName();
                String s = sUserName + sDirName;
                v.addElement(s);
            }
        }        
    }
	
	
	/**
	 * Strips out white spaces between XML tags
	 */
	private class NoWhitespaceInXMLInputStream extends
			FilterInputStream
	{

		private boolean FilterOn = true;

		public NoWhitespaceInXMLInputStream(InputStream in)
		{
			super(in);
		}

		public int read() throws IOException
		{
			int iVal = in.read();

			return ignoreWhiteSpace(iVal);
		}

		public int read(byte b[], int off, int len) throws IOException
		{
			int size;
			do
			{
				if ((size = in.read(b, off, len)) == -1)
				{
					return -1;
				}
				size = removeWhiteSpace(b, off, size);
			} while (size == 0 && len > 0);
			return size;
		}

		/**
		 * reads characters from inputstream. ignoring white spaces at the
		 * start of a line and after a '>'
		 * 
		 * @return integer value of character. '<' if it encounters one
		 * @throws IOException
		 */
		private int ignoreWhiteSpace(int cVal) throws IOException
		{
			switch (cVal)
			{

			case '\n':
			case '\r':
				FilterOn = true;
				return ignoreWhiteSpace(in.read());

			case '<':
				FilterOn = false;
				return cVal;

			case '>':
				FilterOn = true;
				return cVal;

			default:

				if (FilterOn)
				{
					while (Character.isWhitespace((char) cVal))
					{
						cVal = in.read();
					}
					FilterOn = false;
					return ignoreWhiteSpace(cVal);

				}
			}

			return cVal;
		}

		/**
		 * removes line breaks and the white spaces following a line break or
		 * a '>' in place, returning the new number of bytes.
		 * 
		 */
		private int removeWhiteSpace(byte b[], int off, int len)
		{
			int j = 0;

			for (int i = off; i < (off + len); i++)
			{

				int cVal = (int) b[i];

				switch (cVal)
				{

				case '\n':
				case '\r':
					FilterOn = true;

					break;

				case '<':
					FilterOn = false;
					b[off + j++] = b[i];
					break;

				case '>':
					FilterOn = true;
					b[off + j++] = b[i];
					break;

				default:
					if (FilterOn)
					{
						if (Character.isWhitespace((char) cVal))
						{
							break;
						} else
						{
							FilterOn = false;
							b[off + j++] = b[i];
							break;
						}
					}
					b[off + j++] = b[i];
				}
			}
			return j;
		}
	}

}
