/*
 * Holds one exam record: an integer id, the exam date and name, and the TotalQue through TotalPer
 * totals, all kept as strings without parsing or validation. One constructor sets every field
 * including the id; the other leaves _id at 0 until setID is called. Getters and setters read and
 * write the fields directly, and since the fields are package-private, same-package code can also
 * reach them without the accessors.
 */
package info.bks.menu.eng;

public class Contact {
	 int _id;
	 String _ExamDate;
	 String _ExamName;
	 /**
	  * The totals are stored as text, so callers format numbers before storing them and parse them
	  * back after reading.
	  */
	 String _TotalQue;
	 String _TotalAns;
	 String _TotalRight;
	 String _TotalWrong;
	 String _TotalNA;
	 String _TotalPer;
	  
	 public Contact(){   }
	 public Contact(int id, String examdate, String examname,String totalque, String totalans,String totalright,String totalwrong,String totalna,String totalper){  
	     this._id = id;  
	     this._ExamDate = examdate;  
	     this._ExamName = examname;
	     this._TotalQue = totalque;  
	     this._TotalAns = totalans;
	     this._TotalRight = totalright;  
	     this._TotalWrong = totalwrong;
	     this._TotalNA = totalna;  
	     this._TotalPer = totalper;
	 }   
	 /**
	  * Without an id argument, _id keeps the int default 0 until setID assigns one.
	  */
	 public Contact(String examdate, String examname,String totalque, String totalans,String totalright,String totalwrong,String totalna,String totalper){   
	     this._ExamDate = examdate;  
	     this._ExamName = examname;
	     this._TotalQue = totalque;
	     this._TotalAns = totalans;
	     this._TotalRight = totalright;  
	     this._TotalWrong = totalwrong;
	     this._TotalNA = totalna;  
	     this._TotalPer = totalper;
	 }
	
	 public int getID(){  
	     return this._id;  
	 }
	  
	 public void setID(int id){  
	     this._id = id;  
	 }
	 
	 public String getExamDate(){  
	     return this._ExamDate;  
	 }
	  
	 public void setExamDate(String examdate){  
		 this._ExamDate = examdate;  
	 }
	 
	 public String getExamName(){  
	     return this._ExamName;  
	 }
	  
	 public void setExamName(String examname){  
		 this._ExamName = examname;  
	 }
	 
	 
	 public String getTotalAns(){  
	     return this._TotalAns;  
	 }
	  
	 public void setTotalAns(String totalans){  
		 this._TotalAns = totalans;  
	 }
	 
	 public String getTotalQue(){  
	     return this._TotalQue;  
	 }
	  
	 public void setTotalQue(String totalque){  
		 this._TotalQue = totalque;  
	 }
	
	 public String getTotalRight(){  
	     return this._TotalRight;  
	 }
	  
	 public void setTotalRight(String totalright){  
		 this._TotalRight = totalright;  
	 }

	 public String getTotalWrong(){  
	     return this._TotalWrong;  
	 }
	  
	 public void setTotalWrong(String totalwrong){  
		 this._TotalWrong = totalwrong;  
	 }
	 
	 public String getTotalNA(){  
	     return this._TotalNA;  
	 }
	  
	 public void setTotalNA(String totalna){  
		 this._TotalNA = totalna;  
	 }
	 
	 public String getTotalPer(){  
	     return this._TotalPer;  
	 }
	  
	 public void setTotalPer(String totalper){  
		 this._TotalPer = totalper;  
	 }
}
