package com.calravio.webtop.server.util;

import com.calravio.webtop.util.StringUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintWriter;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Date;
import java.util.Random;
import java.util.Vector;

/** A database of records for an autocomplete facility.

Example usage:

<code>
//Add record with description
AutoComplete.add("myField23", "myvalue", "mydescription");
// Add record with no description.
// If previous value exists with field and value and has a description,
// it will reuse that description.
AutoComplete.add("myField23", "myvalue", "");

// Get records starting with "myval".  Return up to 50 records.
RecordSet rs = AutoComplete.get("myField23", "myval");
// print out values
System.out.println(rs.toString());
</code>
*/
public class AutoComplete
{
    /** Number of results returned from the get method without a limit */
    public static final int MAX_NUMBER_OF_RESULTS = 50;
    
    private static DB s_db;
    
    private static Thread s_gc;

    public static synchronized void add(String field, String value)
    {
        add(field, value, "");
        
    }
    
    /** Adds this record to the autocomplete database.  If the record
     *  already exists in database then it is replaced and its lastUsed
     *  date is set to the current time. */
    public static synchronized void add(String field, String value, String description)
    {
    	try
    	{
    		init();
    		field = StringUtil.stringToIdentifier(field);
    		
    		if (description == null || description.equals(""))
    		{
	        	String sql = "SELECT TOP 1 value, description FROM autocomplete WHERE " +
	        	             "field='" + quote(field)  + "' AND value='" + quote(value) + "'";   
	    		ResultSet rs = s_db.query(sql);
	    		
    			if (rs != null)
	    		{
	        		RecordSet r = new RecordSet(rs);
	        		rs.getStatement().close();
	        		if (r.getLength() == 1)
	        		{
	        			description = r.getDescription(0);
	        		}
	    		}
    		}

			try
			{
				s_db.update("DELETE FROM autocomplete WHERE " +
		                  "field='" + quote(field) + "' AND " +
		                  "value='" + quote(value) + "'");    		
			}
			catch (Exception e)
			{
				e.printStackTrace();
				// If we fail to delete it will fail on duplicate key.
			}
	        
			s_db.update("INSERT INTO autocomplete(field, value, description, lastUsed) " +
		             "VALUES('" + quote(field) + "', " +
		             "'" + quote(value) + "', " +                    
		             "'" + quote(description) + "', " +
		             new Date().getTime() + ")");
    	}
		catch (Exception e)
		{
		    e.printStackTrace();
		}
    }
    
    private static synchronized void init()
    throws Exception
    {
        if (s_db == null)
        {
    		String directory = WebtopProperties.getInstance().getUserContextDirectory();
        	
        	if (!(directory.endsWith("/") || directory.endsWith("\\")))
        		directory += "/";
    		
    		String dir = directory + "autocomplete";
    		
    		new File(dir).mkdir();
    		new File(dir + ".lck").delete();
    		
      	    s_db = new DB(dir);
    	    try
    	    {
    	        s_db.update("SET IGNORECASE TRUE");
    	        s_db.update("CREATE CACHED TABLE autocomplete (field VARCHAR(128), value VARCHAR(128), description VARCHAR(128), lastUsed BIGINT, PRIMARY KEY (field, value))");
                s_db.update("CREATE INDEX descindex ON autocomplete (field, description)");        
    	    }
    	    catch (SQLException e)
    	    {
    	        //table already exists 
    	    }
    	    if (s_gc == null)
    	    {
    	        s_gc = new Thread(new GC(60*60*12, 60*60*24*30));
    	        s_gc.start();
    	    }
    	}
    }
    
    /** Shutdown active db (if any) */
    public static synchronized void shutdown()
    {
        if (s_db != null)
        {
            try
            {
                s_db.shutdown();
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
        }
    }
    
    public static synchronized void delete(String field, String value)
    {
        try
        {
            init();
            field = StringUtil.stringToIdentifier(field);
            
	        try
	        {
	            s_db.update("DELETE FROM autocomplete WHERE " +
	                      "field='" + quote(field) + "' AND " +
	                      "value='" + quote(value) + "'");    		
	        }
	        catch (Exception e)
	        {
	            e.printStackTrace();
	        }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }     
    }

    /** Doubles single quotes so the text can be used inside an SQL string literal. */
    private static String quote(String text)
    {
        return text == null ? null : text.replace("'", "''");
    }

    /** Returns a set of records where the value or the description start
     * with a given <code>prefix</code> and belong to a particular field.  Up
     * to <code>limit</code> amount of results are returned.
     */
    public static RecordSet get(String field, String prefix, int limit)
    {
        try
        {
        	init();
            field = StringUtil.stringToIdentifier(field);
            String sql = "SELECT TOP " + limit + " value, description FROM autocomplete WHERE field = '" + quote(field) + "'";
            if (prefix != null && prefix.length() > 0)
            {
                sql += " AND (value LIKE '"+ quote(prefix) + "%' OR description LIKE '"+ quote(prefix) + "%')"; 
            }
            ResultSet rs = s_db.query(sql);
            if (rs == null)
                return null;
            RecordSet records = new RecordSet(rs);
            rs.getStatement().close();
            return records;
        } 
        catch (Exception e)
        {
            e.printStackTrace();    
        }
        return null;
    }
    
    /** Returns a set of records where the value or the description start
     * with a given <code>prefix</code> and belong to a particular field.
     * Up to MAX_NUMBER_OF_RESULTS are returned.
     */
    public static RecordSet get(String field, String prefix)
    {
        return get(field, prefix, MAX_NUMBER_OF_RESULTS);
    }

    static Random r = new Random();
    
    /** Used for testing */
    private static String getRandomWord(int length)
    {
        String ret = "";
        for (int i = 0; i < length; i++)
        {
            char c = (char) ('a' + r.nextInt(26));
            ret += c;
        }
        return ret;
    }
    
    private static class GC implements Runnable
    {
    	private long m_wait;
    	private long m_delete;
    	
    	/**
    	 * @param waitSeconds Number of seconds to wait between deletes
    	 * @param deleteSeconds Records not used within this time in seconds will be removed
    	 */
    	public GC(long waitSeconds, long deleteSeconds)
    	{
    		m_wait = waitSeconds*1000;
    		m_delete = deleteSeconds*1000;
    	}
    	
    	public void run()
    	{    	
			while (true)
			{
				try
				{
					Thread.sleep(m_wait);
				} catch (InterruptedException e1)
				{
				}
				
		    	try
				{
		    		long now = new Date().getTime();
					s_db.update("DELETE FROM autocomplete WHERE lastUsed < " + (now - m_delete));
				} catch (Exception e)
				{
					e.printStackTrace();
				}
				if (m_delete < 1000*2)
				{
					break;
				}
			}
    	}
    }
    
    public static void print()
    {
		try
		{
            ResultSet rs = s_db.query("SELECT * FROM autocomplete");
            s_db.dump(rs);
            rs.getStatement().close();
		} catch (Exception e)
		{
			e.printStackTrace();
		}    	
    }
    
    /** Simple kick the wheels test */
    public static void main(String [] args)
    throws Exception
    {
    	init();
    	
    	final FileOutputStream fos = new FileOutputStream("c:/autocomplete.log");
    	final PrintWriter pw = new PrintWriter(fos);
    	Runnable r = new Runnable() 
    	{
    		public void run()
    		{
    			int count = 0;
				while(true)
				{
					try
					{
						Thread.sleep(50);
					}
					catch (InterruptedException e1)
					{
					}
					count++;
					if (count > 10000)
					{
						shutdown();
					}
			        String random_start = getRandomWord(5);
			        long starttime = new Date().getTime();
			        add(field + "_" + random_start, getRandomWord(5), getRandomWord(10));
			        long addtime = new Date().getTime() - starttime;
			        pw.println("Add for " + random_start + " lasted: " + addtime  + " ms");
			        pw.flush();
			        
			        random_start = getRandomWord(5);
			        starttime = new Date().getTime();
			        AutoComplete.RecordSet rs = get(field + "_" + random_start, "");
			        addtime = new Date().getTime() - starttime;
			        pw.println("Get for " + random_start + " with " + rs.getLength() + " results lasted: " + addtime + " ms");
			        pw.flush();
				}	    			
    		}
    	};
		
    	for (int ii = 0; ii < 100; ii++)
		{
	    	Thread.sleep(100);
	    	Thread t = new Thread(r);
	    	t.start();
		}    	
    }
    
    private static final String field = "gamma_b50c_bse_500";
    public static class RecordSet 
    {
    	private Vector m_records = new Vector(MAX_NUMBER_OF_RESULTS);
    	
        public RecordSet(ResultSet rs)
        throws SQLException
        {
            while (rs.next())
            {
            	String [] result = new String[2];
            	result[0] = rs.getString(1);
            	result[1] = rs.getString(2);
            	m_records.addElement(result);
            }
        }
        
        public int getLength()
        {
            return m_records.size();
        }
        
        public String getValue(int row)
        {
        	String [] result = (String []) m_records.elementAt(row);
        	return result[0];
        }
        
        public String getDescription(int row)
        {
        	String [] result = (String []) m_records.elementAt(row);
        	return result[1];
        }
        
        public String toString()
        {
        	StringBuffer sb = new StringBuffer();
        	for (int i = 0; i < getLength(); i++)
			{
        		sb.append(getValue(i) + " (" + getDescription(i) + ")\n");
			}      	
        	
        	return sb.toString();
        }
    }
    
    private static class DB
    {
        Connection m_conn;
        
        /**
         * @param name Name of database / directory name without trailing /.
         * @throws Exception
         */
        public DB(String name)
        throws Exception
        {
            Class.forName("org.hsqldb.jdbcDriver");
        	m_conn = DriverManager.getConnection("jdbc:hsqldb:" + name, 
    		                                     "sa",
    		                                     "");
        	    	
        	try
        	{    	  
	        	update("SET PROPERTY \"hsqldb.cache_file_scale\" 8");
	        	update("SET PROPERTY \"hsqldb.cache_scale\" 8");
	        	update("SET PROPERTY \"hsqldb.cache_size_scale\" 9");
	        	update("SET PROPERTY \"hsqldb.applog\" 1");
        	}
        	catch (SQLException e)
        	{
        	    //Failures setting the properties are ignored
        	}
        }
        
        public void shutdown()
        throws SQLException
        {
            if (m_conn != null)
            {
	            m_conn.createStatement().execute("SHUTDOWN COMPACT");
	            m_conn.close();
            }
            s_db = null;
        }

        public void createScript()
        throws SQLException
        {
        	try
        	{
        	    init();
	            m_conn.createStatement().execute("SHUTDOWN SCRIPT");
	            m_conn.close();
	            s_db = null;
        	}
        	catch (Exception e)
        	{
        	    e.printStackTrace();
        	}
        }
        
        public void commit()
        throws SQLException
        {
            m_conn.createStatement().execute("COMMIT");
        }

        public synchronized ResultSet query(String strSql)
        throws SQLException
        {
            ResultSet rsResultSet = null;
            
            Statement st = m_conn.createStatement();
            rsResultSet = st.executeQuery(strSql);
            // The caller closes the statement once the result set has been read.

            return rsResultSet;
        }

        public synchronized void update(String expression)
        throws SQLException
        {
            Statement st = null;
            
            st = m_conn.createStatement();
            try
            {

            int i = st.executeUpdate(expression);
            if (i == -1)
                System.out.println("db error : " + expression);
            
            }
            finally
            {
                st.close();
            }
            commit();
        }

	    public void dump(ResultSet rs)
	    throws SQLException
	    {
	        final int iNoOfColumns = rs.getMetaData().getColumnCount();
	        
	        Object oData = null;
	        while (rs.next())
	        {
	            for (int iColCounter = 0; iColCounter < iNoOfColumns; iColCounter++)
	            {
	                oData = rs.getObject(iColCounter + 1);
	                System.out.print(oData.toString() + " ");
	            }
	            System.out.println(" ");
	        }
	    }
    }
}
