package xyh.lordetra.extprovisionmultisynchro;

/**
 * 这是一个假的R文件，是为了模拟原有包中R类的效果，
 * 这样在原有代码中变量的引用不需要修改。
 */
public final class R {

    public static final class dimen {
        public static final int x720 = xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.x720 ;
        public static final int x721 = xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.x721 ;
        public static final int x722 = xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.x722 ;
        public static final int x723 = xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.x723 ;
        public static final int x724 = xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.x724 ;
        public static final int x725 = xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.x725 ;
        public static final int x726 = xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.x726 ;
        public static final int x727 = xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.x727 ;
        public static final int x728 = xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.x728 ;
        public static final int x729 = xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.x729 ;
        public static final int x710 = xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.x710 ;
        public static final int x711 = xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.x711 ;
        public static final int x712 = xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.x712 ;
        public static final int x713 = xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.x713 ;
        public static final int x714 = xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.x714 ;
        public static final int x715 = xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.x715 ;
        public static final int x716 = xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.x716 ;
        public static final int x717 = xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.x717 ;
        public static final int x718 = xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.x718 ;
        public static final int x719 = xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.x719 ;
        public static final int x700 = xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.x700 ;
        public static final int x701 = xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.x701 ;
        public static final int x702 = xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.x702 ;
        public static final int x703 = xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.x703 ;
        public static final int x704 = xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.x704 ;
        public static final int x705 = xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.x705 ;
        public static final int x706 = xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.x706 ;
        public static final int x707 = xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.x707 ;
        public static final int x708 = xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.x708 ;
        public static final int x709 = xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.x709 ;
        public static final int x690 = xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.x690 ;
        public static final int x691 = xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.x691 ;
        public static final int x692 = xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.x692 ;
        public static final int x693 = xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.x693 ;
        public static final int x694 = xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.x694 ;
        public static final int x695 = xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.x695 ;
        public static final int x696 = xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.x696 ;
        public static final int x697 = xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.x697 ;
        public static final int x698 = xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.x698 ;
        public static final int x699 = xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.x699 ;
        
        public static final int x680 = xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.x680 ;
        public static final int x681 = xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.x681 ;
        public static final int x682 = xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.x682 ;
        public static final int x683 = xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.x683 ;
        public static final int x684 = xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.x684 ;
        public static final int x685 = xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.x685 ;
        public static final int x686 = xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.x686 ;
        public static final int x687 = xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.x687 ;
        public static final int x688 = xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.x688 ;
        public static final int x689 = xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.x689 ;
        
        public static final int x670 = xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.x670 ;
        public static final int x671 = xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.x671 ;
        public static final int x672 = xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.x672 ;
        public static final int x673 = xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.x673 ;
        public static final int x674 = xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.x674 ;
        public static final int x675 = xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.x675 ;
        public static final int x676 = xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.x676 ;
        public static final int x677 = xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.x677 ;
        public static final int x678 = xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.x678 ;
        public static final int x679 = xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.x679 ;
        
        public static final int x660 = xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.x660 ;
        public static final int x661 = xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.x661 ;
        public static final int x662 = xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.x662 ;
        public static final int x663 = xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.x663 ;
        public static final int x664 = xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.x664 ;
        public static final int x665 = xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.x665 ;
        public static final int x666 = xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.x666 ;
        public static final int x667 = xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.x667 ;
        public static final int x668 = xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.x668 ;
        public static final int x669 = xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.x669 ;
        
        public static final int x650 = xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.x650 ;
        public static final int x651 = xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.x651 ;
        public static final int x652 = xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.x652 ;
        public static final int x653 = xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.x653 ;
        public static final int x654 = xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.x654 ;
        public static final int x655 = xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.x655 ;
        public static final int x656 = xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.x656 ;
        public static final int x657 = xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.x657 ;
        public static final int x658 = xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.x658 ;
        public static final int x659 = xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.x659 ;
        
        public static final int x640 = xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.x640 ;
        public static final int x641 = xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.x641 ;
        public static final int x642 = xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.x642 ;
        public static final int x643 = xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.x643 ;
        public static final int x644 = xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.x644 ;
        public static final int x645 = xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.x645 ;
        public static final int x646 = xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.x646 ;
        public static final int x647 = xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.x647 ;
        public static final int x648 = xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.x648 ;
        public static final int x649 = xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.x649 ;
        
        public static final int x630 = xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.x630 ;
        public static final int x631 = xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.x631 ;
        public static final int x632 = xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.x632 ;
        public static final int x633 = xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.x633 ;
        public static final int x634 = xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.x634 ;
        public static final int x635 = xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.x635 ;
        public static final int x636 = xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.x636 ;
        public static final int x637 = xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.x637 ;
        public static final int x638 = xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.x638 ;
        public static final int x639 = xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.x639 ;
        
        public static final int x620 = xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.x620 ;
        public static final int x621 = xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.x621 ;
        public static final int x622 = xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.x622 ;
        public static final int x623 = xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.x623 ;
        public static final int x624 = xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.x624 ;
        public static final int x625 = xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.x625 ;
        public static final int x626 = xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.x626 ;
        public static final int x627 = xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.x627 ;
        public static final int x628 = xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.x628 ;
        public static final int x629 = xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.x629 ;
        
        public static final int x610 = xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.x610 ;
        public static final int x611 = xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.x611 ;
        public static final int x612 = xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.x612 ;
        public static final int x613 = xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.x613 ;
        public static final int x614 = xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.x614 ;
        public static final int x615 = xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.x615 ;
        public static final int x616 = xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.x616 ;
        public static final int x617 = xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.x617 ;
        public static final int x618 = xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.x618 ;
        public static final int x619 = xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.x619 ;
        
        public static final int x600 = xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.x600 ;
        public static final int x601 = xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.x601 ;
        public static final int x602 = xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.x602 ;
        public static final int x603 = xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.x603 ;
        public static final int x604 = xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.x604 ;
        public static final int x605 = xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.x605 ;
        public static final int x606 = xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.x606 ;
        public static final int x607 = xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.x607 ;
        public static final int x608 = xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.x608 ;
        public static final int x609 = xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.x609 ;
        
        public static final int x590 = xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.x590 ;
        public static final int x591 = xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.x591 ;
        public static final int x592 = xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.x592 ;
        public static final int x593 = xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.x593 ;
        public static final int x594 = xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.x594 ;
        public static final int x595 = xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.x595 ;
        public static final int x596 = xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.x596 ;
        public static final int x597 = xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.x597 ;
        public static final int x598 = xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.x598 ;
        public static final int x599 = xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.x599 ;
        
        public static final int x580 = xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.x580 ;
        public static final int x581 = xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.x581 ;
        public static final int x582 = xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.x582 ;
        public static final int x583 = xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.x583 ;
        public static final int x584 = xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.x584 ;
        public static final int x585 = xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.x585 ;
        public static final int x586 = xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.x586 ;
        public static final int x587 = xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.x587 ;
        public static final int x588 = xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.x588 ;
        public static final int x589 = xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.x589 ;
        
        public static final int x570 = xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.x570 ;
        public static final int x571 = xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.x571 ;
        public static final int x572 = xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.x572 ;
        public static final int x573 = xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.x573 ;
        public static final int x574 = xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.x574 ;
        public static final int x575 = xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.x575 ;
        public static final int x576 = xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.x576 ;
        public static final int x577 = xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.x577 ;
        public static final int x578 = xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.x578 ;
        public static final int x579 = xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.x579 ;

        public static final int x560 = xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.x560 ;
        public static final int x561 = xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.x561 ;
        public static final int x562 = xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.x562 ;
        public static final int x563 = xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.x563 ;
        public static final int x564 = xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.x564 ;
        public static final int x565 = xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.x565 ;
        public static final int x566 = xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.x566 ;
        public static final int x567 = xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.x567 ;
        public static final int x568 = xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.x568 ;
        public static final int x569 = xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.x569 ;
        
        public static final int x550 = xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.x550 ;
        public static final int x551 = xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.x551 ;
        public static final int x552 = xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.x552 ;
        public static final int x553 = xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.x553 ;
        public static final int x554 = xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.x554 ;
        public static final int x555 = xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.x555 ;
        public static final int x556 = xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.x556 ;
        public static final int x557 = xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.x557 ;
        public static final int x558 = xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.x558 ;
        public static final int x559 = xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.x559 ;
        
        public static final int x540 = xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.x540 ;
        public static final int x541 = xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.x541 ;
        public static final int x542 = xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.x542 ;
        public static final int x543 = xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.x543 ;
        public static final int x544 = xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.x544 ;
        public static final int x545 = xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.x545 ;
        public static final int x546 = xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.x546 ;
        public static final int x547 = xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.x547 ;
        public static final int x548 = xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.x548 ;
        public static final int x549 = xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.x549 ;
        
        public static final int x55 = xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.x55 ;
        public static final int x56 = xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.x56 ;
        public static final int x57 = xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.x57 ;
        public static final int x58 = xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.x58 ;
        public static final int x59 = xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.x59 ;
        public static final int x60 = xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.x60 ;
        public static final int x61 = xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.x61 ;
        public static final int x62 = xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.x62 ;
        public static final int x63 = xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.x63 ;
        public static final int x64 = xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.x64 ;
        public static final int x65 = xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.x65 ;
        public static final int x66 = xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.x66 ;
        public static final int x67 = xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.x67 ;
        public static final int x68 = xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.x68 ;
        public static final int x69 = xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.x69 ;
        public static final int x70 = xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.x70 ;
        public static final int x71 = xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.x71 ;
        public static final int x72 = xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.x72 ;
        public static final int x54 = xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.x54 ;
        public static final int x7 = xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.x7;
        public static final int x6 = xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.x6;
        
    }
}
