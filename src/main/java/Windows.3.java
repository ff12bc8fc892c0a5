import java.awt.event.ActionListener;
import java.awt.event.MouseListener;
import java.awt.event.TextListener;
import java.io.File;
import java.util.Vector;
import javax.swing.DefaultListModel;
import javax.swing.Icon;
import javax.swing.JCheckBox;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTable;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.filechooser.FileFilter;

/**
 * Runs one background job per call, picked by action, and every branch that runs sets action back
 * to 0 when it ends. action and loadCount are volatile because they are read on the worker thread.
 */
class Windows extends JFrame implements ActionListener, TextListener,
        Runnable, MouseListener, ChangeListener
{
    JFileChooser chooser;

    /**
     * These filters only check whether the chosen file already has the right extension. If it does
     * not, the matching suffix is appended before writing.
     */
    FileFilter wcheck;
    FileFilter kmzcheck;
    FileFilter gpxcheck;
    FileFilter rmccheck;
    FileFilter logcheck;

    File chooser_file = null;
    File chooser_array[];

    Read_csv read_csv;

    Write_kml write_kml;
    Write_kmz write_kmz;

    JPanel panel_addCSV;

    /**
     * A one-shot flag: when it is 1, the next KML or KMZ export uses a fixed set of checkbox
     * options, and the flag is cleared only when that output file was created.
     */
    int isSpecial = 0;

    JScrollPane scroll;


    JCheckBox tcheck;
    JCheckBox ccheck;

    JCheckBox vcheck;
    JCheckBox pcheck;
    JCheckBox scheck;

    JTable mytable;

    JProgressBar jpb;
    JProgressBar loadJPB;

    JSplitPane leftframe;

    JList list;
    DefaultListModel dl;

    Vector read_array;

    volatile int action = 0;

    JCheckBox isspeedcheck;

    int highSpeedMode = 0;
    int heightOutMode = 0;

    /**
     * The export options are kept as text and parsed only at export time. cs and pathw are read as
     * doubles; ct and sc are read as ints.
     */
    String cs = "20";
    String ct = "0";
    String sc = "120";

    String pathw = "2.0";
    String pathn = "";
    String pathd = "";

    int setcolor = 0xFF00FF00;


    int timeZoneIndex = -1;
    int timeZoneIndexMin = 0;

    int timeOfferFlag = 1;
    int timeOfferMin = 0;
    int timeOfferSec = 0;

    int addFlag = 0;

    volatile int loadCount = 0;

    int imageOutSize_Mode = 1;

    int isGpsPhoto = 1;
    int isPhotoToKmz = 1;

    int isOutHMax = 0;
    int isOutSMax = 1;
    int isOutTimeLine = 0;


    Icon mesIcon;

    // Spread the table columns evenly when they are narrower than the viewport
    public void stateChanged(ChangeEvent e){
        if (mytable.getColumnModel().getTotalColumnWidth() <
                scroll.getViewport().getExtentSize().width)
        {
            int tablecount = mytable.getColumnCount();
            int tablecolumnwidth = scroll.getViewport().getExtentSize().width /
                    tablecount ;

            for(int i=0;i<tablecount;i++){
            mytable.getColumnModel().getColumn(i).setPreferredWidth(tablecolumnwidth);
            }
        }
    }



    /**
     * Holding the lock on dl keeps read_array and dl in step, so list entry i always belongs to
     * read_array element i.
     */
    public void addList(Read_csv r,String s){
        synchronized (dl){
            read_array.addElement(r);
            dl.addElement(s);
        }
    }

    public void run(){
        // The bar is added only when no load is already showing it, so loads that overlap share
        // one indeterminate bar.
        if (action == 1){
            if (!loadJPB.isIndeterminate()){
                panel_addCSV.add(loadJPB);
                loadJPB.setStringPainted(true);
                loadJPB.setIndeterminate(true);
                loadJPB.setString("正在添加轨迹,请等待");

                leftframe.repaint();
            }

            // Counts loads still in progress. The bar is removed only when the last one finishes,
            // and the count is clamped so it never goes below 0.
            loadCount++;
            try{
                File f[] = chooser_array;
                Read_csv rbuf;
                for (int i=0;i<f.length;i++){
                    rbuf = new Read_csv(f[i], highSpeedMode,timeZoneIndex,timeZoneIndexMin);
                    // Files that give no usable records (can <= 0) are skipped and never reach the
                    // list.
                    if (rbuf.can > 0){
                        addList(rbuf,f[i].getName());
                    }
                }
                read_array.trimToSize();
                // Selects the newest entry, which is the last file added by this or any earlier
                // load.
                int indexR = read_array.size() - 1;
                PressedOne(indexR);
                list.setSelectedIndex(indexR);
                action = 0;
                loadCount--;
                if (loadCount <= 0){
                    loadCount = 0;
                    panel_addCSV.remove(loadJPB);
                    loadJPB.setIndeterminate(false);
                    loadJPB.setStringPainted(false);
                    loadJPB.setValue(loadJPB.getMaximum());
                    panel_addCSV.repaint();
                }
            }catch(Exception loadErr){
                action = 0;
                loadCount--;
                if (loadCount <= 0){
                    loadCount = 0;
                    panel_addCSV.remove(loadJPB);
                    loadJPB.setIndeterminate(false);
                    loadJPB.setStringPainted(false);
                    loadJPB.setValue(loadJPB.getMaximum());
                    panel_addCSV.repaint();
                }
            }
        }
        else if ((action == 3)){
            try{
                jpb.setIndeterminate(true);
                // Appends ".kml" when the chosen name lacks it; otherwise the name is used as
                // chosen.
                if (!wcheck.accept(chooser_file))
                    write_kml = new Write_kml(read_csv.s_head,
                            read_csv.cnvTable, new File(
                            chooser_file.toString() +
                            ".kml"),read_csv.index);
                else
                    write_kml = new Write_kml(read_csv.s_head,
                            read_csv.cnvTable, chooser_file,
                            read_csv.index);

                if (write_kml.isCreate){
                    // In special mode scheck is not set here, so the writer keeps its own value
                    // for it.
                    if (isSpecial == 1){
                        write_kml.tcheck = false;
                        write_kml.vcheck = true;
                        write_kml.ccheck = true;
                        write_kml.pcheck = true;
                    }else{
                        write_kml.tcheck = tcheck.isSelected();
                        write_kml.vcheck = vcheck.isSelected();
                        write_kml.ccheck = ccheck.isSelected();
                        write_kml.pcheck = pcheck.isSelected();
                        write_kml.scheck = scheck.isSelected();
                    }
                    isSpecial = 0;
                    // If one value fails to parse, every setting after it in this block is
                    // skipped, but the export still goes ahead. Color, height and over-speed below
                    // are always applied.
                    try{
                        write_kml.setCut(Double.valueOf(cs));
                        write_kml.setCut_time(Integer.parseInt(ct));

                        if (!isspeedcheck.isSelected()){
                            write_kml.scheck = false;
                        }else{
                            write_kml.setSpeedcheck(Integer.parseInt(sc));
                        }

                        write_kml.setPath(Double.valueOf(pathw),pathn,pathd);
                    }catch(Exception e){
                    }
                    write_kml.setColor(setcolor);
                    write_kml.setHeightOut(heightOutMode);
                    write_kml.setOverSpeedFlag(read_csv.getIsOverSpeedFlag());
                    write_kml.MakeKML();
                    jpb.setValue(jpb.getMaximum());
                    jpb.setIndeterminate(false);
                }else{
                    jpb.setIndeterminate(false);
                    // When the file cannot be created, the bar drops to its minimum and the
                    // writer's createErr text is shown.
                    jpb.setValue(jpb.getMinimum());
                    String mes2 = "警告";
                    if (mesIcon != null){
                        JOptionPane.showMessageDialog(this,
                                    write_kml.createErr,
                                    mes2,
                                    JOptionPane.ERROR_MESSAGE,
                                    mesIcon);
                    }else{
                        JOptionPane.showMessageDialog(this,
                                    write_kml.createErr,
                                    mes2,
                                    JOptionPane.ERROR_MESSAGE);
                    }
                }
            }catch(Exception e){}

            action = 0;
        }else if (action == 4){
            try{
                int addImage = 0;
                boolean imageFlag = false;
                if (isPhotoToKmz == 1)
                    imageFlag = true;
                else
                    imageFlag = false;
                jpb.setIndeterminate(true);

                if (!kmzcheck.accept(chooser_file))
                    write_kmz = new Write_kmz(read_csv.s_head,
                            read_csv.cnvTable, new File(
                            chooser_file.toString() +
                            ".kmz"), read_csv.index);
                else
                    write_kmz = new Write_kmz(read_csv.s_head,
                            read_csv.cnvTable, chooser_file,
                            read_csv.index);
                if (write_kmz.isCreate){
                    write_kmz.setImageOut(imageFlag,imageOutSize_Mode);
                    if (isSpecial == 1){
                        write_kmz.tcheck = false;
                        write_kmz.vcheck = true;
                        write_kmz.ccheck = true;
                        write_kmz.pcheck = true;
                    }else{
                        write_kmz.tcheck = tcheck.isSelected();
                        write_kmz.vcheck = vcheck.isSelected();
                        write_kmz.ccheck = ccheck.isSelected();
                        write_kmz.pcheck = pcheck.isSelected();
                        write_kmz.scheck = scheck.isSelected();
                    }
                    // heightMax and speedMax are cut to ints, so 123.9 becomes 123.
                    write_kmz.setMax((int)read_csv.heightMax,
                            (int)read_csv.speedMax,
                            isOutHMax,isOutSMax);
                    write_kmz.setTimeLineOut(isOutTimeLine);
                    isSpecial = 0;
                    try{
                        write_kmz.setCut(Double.valueOf(cs));
                        write_kmz.setCut_time(Integer.parseInt(ct));

                        if (!isspeedcheck.isSelected()){
                            write_kmz.scheck = false;
                        }else{
                            try{
                                int speedCTemp = Integer.parseInt(sc);
                                // miles per hour to km/h
                                if (KLT_Unit.juLi == 2){
                                    // Example: 60 becomes 96, because 60 * 1.609344 = 96.56 and
                                    // the cast truncates it.
                                    speedCTemp = (int)(speedCTemp * 1.609344);
                                    write_kmz.setSpeedcheck(speedCTemp);
                                }else{
                                    write_kmz.setSpeedcheck(speedCTemp);
                                }
                            }catch(Exception e){
                                // Falls back to the unconverted value; if sc is not a number this
                                // throws as well and ends the outer try.
                                write_kmz.setSpeedcheck(Integer.parseInt(sc));
                            }

                        }

                        write_kmz.setPath(Double.valueOf(pathw),pathn,pathd);
                    }catch(Exception e){
                    }
                    write_kmz.setColor(setcolor);
                    write_kmz.setHeightOut(heightOutMode);
                    write_kmz.setOverSpeedFlag(read_csv.getIsOverSpeedFlag());
                    write_kmz.MakeKMZ();
                    jpb.setValue(jpb.getMaximum());
                    jpb.setIndeterminate(false);
                }else{
                    jpb.setIndeterminate(false);
                    jpb.setValue(jpb.getMinimum());
                    if (mesIcon != null){
                        JOptionPane.showMessageDialog(
                            this,
                            write_kmz.createErr,
                            "警告",
                            JOptionPane.ERROR_MESSAGE,
                            mesIcon);
                    }else{
                        JOptionPane.showMessageDialog(
                            this,
                            write_kmz.createErr,
                            "警告",
                            JOptionPane.ERROR_MESSAGE);
                    }
                }
            }catch(Exception ee){
                action = 0;
            }

            action = 0;
        }

        // This is a separate if, not an else if. It cannot run a second job after the branches
        // above, because each of them has already reset action to 0.
        if (action == 7){
            try{
                jpb.setIndeterminate(true);
                if (!rmccheck.accept(chooser_file))
                    write_kmz = new Write_kmz(read_csv.s_head,
                            read_csv.cnvTable, new File(
                            chooser_file.toString() +
                            ".nmea"), read_csv.index,true);
                else
                    write_kmz = new Write_kmz(read_csv.s_head,
                            read_csv.cnvTable, chooser_file,
                            read_csv.index,true);

                if (write_kmz.isCreate){
                    // The ".nmea" export is written with the UTC flag off. Compare the ".log"
                    // export below.
                    write_kmz.isUTCTime_OutRmc = 0;
                    write_kmz.outRmc(write_kmz.file);
                    jpb.setValue(jpb.getMaximum());
                    jpb.setIndeterminate(false);
                }else{
                    jpb.setIndeterminate(false);
                    jpb.setValue(jpb.getMinimum());
                    if (mesIcon != null){
                        JOptionPane.showMessageDialog(
                            this,
                            write_kmz.createErr,
                            "警告",
                            JOptionPane.ERROR_MESSAGE,
                            mesIcon);
                    }else{
                        JOptionPane.showMessageDialog(
                            this,
                            write_kmz.createErr,
                            "警告",
                            JOptionPane.ERROR_MESSAGE);
                    }

                }
            }catch(Exception ee){
                action = 0;
            }
            action = 0;
        }else if (action == 9){
            try{
                jpb.setIndeterminate(true);
                if (!logcheck.accept(chooser_file))
                    write_kmz = new Write_kmz(read_csv.s_head,
                            read_csv.cnvTable, new File(
                            chooser_file.toString() +
                            ".log"), read_csv.index,true);
                else
                    write_kmz = new Write_kmz(read_csv.s_head,
                            read_csv.cnvTable, chooser_file,
                            read_csv.index,true);

                if (write_kmz.isCreate){
                    // The ".log" export writes with the UTC flag on and the track's time zone. The
                    // flag is turned off again right after, so a later ".nmea" export is not
                    // affected.
                    write_kmz.isUTCTime_OutRmc = 1;
                    write_kmz.OutRmcTimeZoneBuf = read_csv.timeZone;
                    write_kmz.outRmc(write_kmz.file);
                    write_kmz.isUTCTime_OutRmc = 0;
                    jpb.setValue(jpb.getMaximum());
                    jpb.setIndeterminate(false);
                }else{
                    jpb.setIndeterminate(false);
                    jpb.setValue(jpb.getMinimum());
                    if (mesIcon != null){
                        JOptionPane.showMessageDialog(
                            this,
                            write_kmz.createErr,
                            "警告",
                            JOptionPane.ERROR_MESSAGE,
                            mesIcon);
                    }else{
                        JOptionPane.showMessageDialog(
                            this,
                            write_kmz.createErr,
                            "警告",
                            JOptionPane.ERROR_MESSAGE);
                    }

                }
            }catch(Exception ee){
                action = 0;
            }
            action = 0;
        }else if(action == 8){
            try{
                jpb.setIndeterminate(true);
                if (!gpxcheck.accept(chooser_file))
                    write_kmz = new Write_kmz(read_csv.s_head,
                            read_csv.cnvTable, new File(
                            chooser_file.toString() +
                            ".gpx"), read_csv.index,true);
                else
                    write_kmz = new Write_kmz(read_csv.s_head,
                            read_csv.cnvTable, chooser_file,
                            read_csv.index,true);

                if (write_kmz.isCreate){
                    // Unlike in the KML and KMZ branches, this parse is not wrapped in its own
                    // try. A non-numeric pathw reaches the outer catch and ends the export without
                    // any message.
                    write_kmz.setPath(Double.valueOf(pathw),pathn,pathd);
                    write_kmz.outGPX(write_kmz.file);
                    jpb.setValue(jpb.getMaximum());
                    jpb.setIndeterminate(false);
                }else{
                    jpb.setIndeterminate(false);
                    jpb.setValue(jpb.getMinimum());
                    if (mesIcon != null){
                        JOptionPane.showMessageDialog(
                            this,
                            write_kmz.createErr,
                            "警告",
                            JOptionPane.ERROR_MESSAGE,
                            mesIcon);
                    }else{
                        JOptionPane.showMessageDialog(
                            this,
                            write_kmz.createErr,
                            "警告",
                            JOptionPane.ERROR_MESSAGE);
                    }

                }
            }catch(Exception ee){
                action = 0;
            }
            action = 0;

        }else if ((action == 5) || (action == 6)){

            int photo_result = 0;
            int voice_result = 0;

            // Each count is a one-element array so the callees can update a value that this method
            // and the dialog both hold. All three start at 0.
            int photoNum[] = new int[1];
            int voiceNum[] = new int[1];
            int exifNum[] = new int[1];

            int addGPSExifFlag = 0;
            boolean gpsFlag = false;
            if (isGpsPhoto == 1)
                gpsFlag = true;
            else
                gpsFlag = false;

            photoNum[0] = 0;
            voiceNum[0] = 0;
            exifNum[0] = 0;

            // The offset must be set before the add calls below, which happen after it.
            read_csv.setAddFlag(true);
            AddPhotoDialog ad = new AddPhotoDialog(this, photoNum, voiceNum, exifNum, gpsFlag);
            ad.start();

            read_csv.setPhotoOfferTime(timeOfferFlag, timeOfferMin, timeOfferSec);
            // Action 5 reads the stored chooser_array with mode 2. Action 6 reads the chooser's
            // current selection with mode 0.
            if (action == 5){
                photo_result =
                    read_csv.addImageDirectorie(
                        chooser_array, mytable.getModel(),
                        2, photoNum, exifNum, gpsFlag
                    );
                voice_result =
                    read_csv.addVoiceDirectorie(
                        chooser_array, 2, voiceNum
                    );
            }else if (action == 6){
                photo_result =
                    read_csv.addImageDirectorie(
                        chooser.getSelectedFiles(),
                        mytable.getModel(), 0, photoNum, exifNum, gpsFlag
                    );
                voice_result =
                    read_csv.addVoiceDirectorie(
                        chooser.getSelectedFiles(),
                        0, voiceNum
                    );
            }
            addFlag = 1;
            // Modality changes only take effect on the next show, so the dialog is hidden, made
            // non-modal and shown again. This avoids blocking this thread. It is then told to exit
            // and joined, so it has finished before the summary below is built.
            ad.dia.setVisible(false);
            ad.dia.setModal(false);
            ad.dia.setVisible(true);
            ad.exit = 1;
            try{
                ad.join();
            }catch(Exception e){}

            String mes;
            // exifNum is reported only when GPS data is written into photos.
            if (gpsFlag){
                mes = "已添加图片数：" + photo_result + " 张\n" +
                        "已添加声音文件数：" + voice_result + " 个\n" +
                        "已将GPS信息加入照片\n" +
                        "并生成新文件数：" + exifNum[0] + "张";
            }else{
                mes = "已添加图片数：" + photo_result + " 张\n" +
                        "已添加声音文件数：" + voice_result + " 个\n";
            }

            String title = "提示";
            // action is cleared before the summary dialog, which blocks until it is closed.
            action = 0;
            if (mesIcon == null){
                JOptionPane.showMessageDialog(null,mes);
            }else{
                JOptionPane.showMessageDialog(null,
                        mes, title,
                        JOptionPane.INFORMATION_MESSAGE, mesIcon);
            }

        }
    }
}
